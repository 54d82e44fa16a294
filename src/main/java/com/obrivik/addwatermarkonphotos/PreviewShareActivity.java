package com.obrivik.addwatermarkonphotos;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.obrivik.addwatermarkonphotos.imageloader.ImageLoader;
import com.obrivik.addwatermarkonphotos.provider.FileProviderHelper;
import com.obrivik.addwatermarkonphotos.utils.AdHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PreviewShareActivity extends AppCompatActivity {
    /**
     * Scratch lists used only while ordering share targets; reorderShareTargets sets them to null,
     * so collectPriorityTargets cannot run after it.
     */
    private List<String> priorityPackages;
    private List<ResolveInfo> priorityTargets;
    /**
     * Every activity that answered the share query, in priority order once onCreate has reordered
     * it; the buttons index into this list.
     */
    List<ResolveInfo> shareTargets;
    Uri imageUri;
    public String imagePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        ((ImageView) findViewById(R.id.backBtn)).setOnClickListener(new BackClickListener(this));
        // The file3 extra must be present, because new File with a null path throws, so the
        // activity cannot open without it.
        this.imageUri = Uri.fromFile(new File(getIntent().getStringExtra("file3")));
        this.imagePath = getIntent().getStringExtra("file3");
        AdHelper.showBanner(this, (LinearLayout)findViewById(R.id.bannerAdContainer));
        ImageLoader.with(this).load(this.imageUri).into( (ImageView) findViewById(R.id.imageView));
        PackageManager pm = getPackageManager();
        Intent shareIntent = new Intent("android.intent.action.SEND");
        shareIntent.setType("image/*");
        shareIntent.putExtra("android.intent.extra.STREAM", Uri.fromFile(new File(this.imagePath)));
        this.shareTargets = pm.queryIntentActivities(shareIntent, 0);
        this.priorityPackages = new ArrayList<>();
        this.priorityTargets = new ArrayList<>();
        // Each call appends its matches in query order, so priority follows the order of these
        // calls first and the system order within one fragment. Matching is by substring, so a
        // fragment hits any package name that contains it.
        collectPriorityTargets("whatsapp");
        collectPriorityTargets("com.instagram.android");
        collectPriorityTargets("com.facebook.katana");
        collectPriorityTargets("facebook.orca");
        collectPriorityTargets("snapchat.android");
        collectPriorityTargets("pinterest");
        collectPriorityTargets("twitter.android");
        collectPriorityTargets("naver.line.android");
        collectPriorityTargets("viber.voip");
        collectPriorityTargets("linkedin.android");
        collectPriorityTargets("android.imoim");
        reorderShareTargets();
        ImageView imageView;
        TextView textView;
        ResolveInfo mRI;
        // Each button is filled only when the list is long enough; with one target only the first
        // button is set, and the third needs at least six targets because it shows index 5.
        if (this.shareTargets.size() > 0) {
            imageView = (ImageView) findViewById(R.id.app1);
            textView = (TextView) findViewById(R.id.text1);
            mRI = this.shareTargets.get(0);
            imageView.setImageDrawable(mRI.loadIcon(pm));
            textView.setText(mRI.loadLabel(pm));
            System.out.println("textView======" + textView.getText().toString());
            imageView.setOnClickListener(new FirstShareClickListener(this));
        }
        if (this.shareTargets.size() > 1) {
            imageView = (ImageView) findViewById(R.id.app2);
            textView = (TextView) findViewById(R.id.text2);
            imageView.setImageDrawable(this.shareTargets.get(1).loadIcon(pm));
            textView.setText( "Instagram");
            imageView.setOnClickListener(new InstagramShareClickListener(this));
            System.out.println("textView======" + textView.getText().toString());
        }
        if (this.shareTargets.size() > 5) {
            imageView = (ImageView) findViewById(R.id.app3);
            textView = (TextView) findViewById(R.id.text3);
            mRI = this.shareTargets.get(5);
            imageView.setImageDrawable(mRI.loadIcon(pm));
            textView.setText(mRI.loadLabel(pm));
            imageView.setOnClickListener(new SixthShareClickListener(this));
            System.out.println("textView3" + textView.getText().toString());
        }
        findViewById(R.id.more).setOnClickListener(new MoreShareClickListener(this));
    }

    /**
     * Adds every target whose package name contains the fragment, recording both the package name
     * and the ResolveInfo.
     */
    private void collectPriorityTargets(String packageName) {
        for (int n = 0; n < this.shareTargets.size(); n++) {
            ResolveInfo target = this.shareTargets.get(n);
            String targetPack = target.activityInfo.packageName;
            if (targetPack.contains(packageName)) {
                this.priorityPackages.add(targetPack);
                this.priorityTargets.add(target);
            }
        }
    }

    /**
     * Builds the final order: collected targets first, then every target whose package was not
     * collected, in query order. For example, with query order A, W, B and only W matched, the
     * result is W, A, B. The same list object is refilled rather than replaced.
     */
    private void reorderShareTargets() {
        for (int n = 0; n < this.shareTargets.size(); n++) {
            ResolveInfo target = this.shareTargets.get(n);
            String targetPack = target.activityInfo.packageName;
            if (!this.priorityPackages.contains(targetPack)) {
                this.priorityTargets.add(target);
            }
        }
        this.shareTargets.clear();
        this.shareTargets.addAll(this.priorityTargets);
        this.priorityPackages.clear();
        this.priorityTargets.clear();
        this.priorityPackages = null;
        this.priorityTargets = null;
    }

    public void shareToPackage(String str) {
        try {
            Intent share = new Intent("android.intent.action.SEND");
            share.setType("image/*");
            share.setPackage(str);
            // Unlike the file URI used for the query, the stream here is built by
            // FileProviderHelper with the authority taken from R.string.fileprovider.
            share.putExtra("android.intent.extra.STREAM", FileProviderHelper.getUriForFile(this, this.getResources().getString(R.string.fileprovider), new File(this.imagePath)));
            share.putExtra("android.intent.extra.TEXT", "Download Best " + getResources().getString(R.string.app_name) + " Now \n\nhttps://play.google.com/store/apps/details?id=" + getPackageName());
            startActivity(Intent.createChooser(share, "Share"));
        } catch (Exception e) {
        }
    }
}
