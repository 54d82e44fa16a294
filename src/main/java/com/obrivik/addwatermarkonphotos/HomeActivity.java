/*
 * Start screen of the app. It asks for storage write permission, lets the user pick an image and
 * forwards its URI string under "STRING_I_NEED" to CropActivity. It also offers a more-apps screen
 * or store page, a privacy page, rating and sharing. onCreate wires the two buttons, requests the
 * permission if it is missing, and starts the asynchronous more-apps request. onStart and onStop
 * keep a static foreground flag that is true while this screen is visible.
 */
package com.obrivik.addwatermarkonphotos;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.obrivik.addwatermarkonphotos.moreapps.ExitActivity;
import com.obrivik.addwatermarkonphotos.utils.AdHelper;

public class HomeActivity extends AppCompatActivity {

    //request permission
    String[] permissions = new String[]{
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    int permissionRequestCode = 1;
    /**
     * Below API 23 (M) runtime permissions do not exist, so the answer is true. It is also true
     * when context or permissions is null, or when the list is empty. Otherwise it returns false
     * at the first permission that is not granted.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null && permissions != null) {
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    // UI references.
    LinearLayout importButton = null;
    /**
     * Gets HomeButtonClickListener in onCreate.
     */
    LinearLayout secondaryButton = null;


    /**
     * onActivityResult forwards this to CropActivity for request code 12, and only when it is not
     * null.
     */
    private Uri photoUri;
    public void Moreapp(final View view) {

		// ExitActivity.appList is a static list. When it has entries, they are shown in
		// ExitActivity with is_exit set to true. When it is empty, the user goes to the
		// developer's page on the web store instead.
		if (ExitActivity.appList .size()>0) {
            Intent intent = new Intent(getApplicationContext(), ExitActivity.class);
            intent.putExtra("is_exit",true);
            startActivity(intent);
        } else {
			try {
				startActivity(new Intent("android.intent.action.VIEW", Uri
						.parse("https://play.google.com/store/apps/developer?id=Example+Apps+Studio")));

			} catch (ActivityNotFoundException e) {
				// Shown when no installed app can handle the VIEW intent.
				Toast.makeText(this,
						"You don't have Google Play installed",
						Toast.LENGTH_LONG).show();

			}
        }

    }

    public void PrivacyPolicy(final View view) {
		
			try {

				// Opens the privacy page in whatever app handles http links; a toast appears when
				// there is none.
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://privacy.example/?i=1")));

			} catch (ActivityNotFoundException e) {
				Toast.makeText(this,"Browser Not Found ",    Toast.LENGTH_LONG).show();

			}

    }



    public void RateUs(final View view) {


			try {


				// Tries the store app's market: scheme first. If no app handles it, the catch
				// opens the same listing over https.
				startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse("market://details?id=" + this.getPackageName())));

			} catch (ActivityNotFoundException e) {
				startActivity(new Intent(Intent.ACTION_VIEW, Uri .parse("https://play.google.com/store/apps/details?id="+ this.getPackageName())));
			}

    }

    public void ShareApp(final View view) {

		// Any exception while building or starting the chooser is caught, and nothing is shown to
		// the user.
		try
		{

			Intent shareIntent = new Intent("android.intent.action.SEND");
			shareIntent.setType("text/plain");
			shareIntent.putExtra("android.intent.extra.SUBJECT", getString(R.string.app_name));

			StringBuilder message = new StringBuilder();
			message.append("\nMake Your Watermark Photo by using\n\n");
			message.append("https://play.google.com/store/apps/details?id=");
			message.append(this.getPackageName());
			message.append(" \n");

			// The shared text becomes a line break, the invitation line, a blank line, the store
			// link ending in this package name, and then "Download Now".
			shareIntent.putExtra("android.intent.extra.TEXT", message.toString() + "\nDownload Now");
			startActivity(Intent.createChooser(shareIntent, "Choose one"));
		}
		catch (Exception e)
		{

		}

    }




    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 12 reads the stored photoUri, while 11 reads the URI returned in data. A
        // result other than RESULT_OK, such as a cancelled pick, does nothing.
        if (requestCode == 12 && resultCode == RESULT_OK) {
            Log.d("pesan","uri="+photoUri);
            if(photoUri!=null) {
                Intent goToCrop = new Intent(HomeActivity.this, CropActivity.class);
                Log.d("pesan","uri="+photoUri);
                goToCrop.putExtra("STRING_I_NEED", photoUri.toString());
                startActivity(goToCrop);
            }
        }
        if (requestCode == 11 && resultCode == RESULT_OK) {
            if (data != null) {

                Intent goToCrop = new Intent(HomeActivity.this, CropActivity.class);
                goToCrop.putExtra("STRING_I_NEED", data.getData().toString());
                startActivity(goToCrop);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_home_page_1);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        AdHelper.showBanner(this,(LinearLayout)findViewById(R.id.adMobAdSpace));


        importButton = (LinearLayout)findViewById(R.id.importImage);
        secondaryButton = (LinearLayout)findViewById(R.id.secondaryAction);

        importButton.setOnClickListener(new ImportImageListener());
        // Asked once at start. The import button checks again and asks again if the permission is
        // still missing.
        if (!hasPermissions(this, permissions)) {
            ActivityCompat.requestPermissions(this, permissions, permissionRequestCode);
        }
        secondaryButton.setOnClickListener(new HomeButtonClickListener(this));
        // Runs on every onCreate and returns before the reply arrives.
        loadMoreApps();
    }
    /**
     * Static, so the value is shared by every instance and readable without one. It is true
     * between onStart and onStop.
     */
    static boolean foreground;
    @Override
    public void onStart() {
        super.onStart();
        HomeActivity.foreground = true;

    }

    @Override
    public void onStop() {
        super.onStop();
        HomeActivity.foreground = false;

    }

    /**
     * With permission, opens a chooser for any image type under request code 11, which
     * onActivityResult turns into a crop request. Without permission, it asks for it again and
     * opens nothing.
     */
    class ImportImageListener implements View.OnClickListener{
        @Override
        public void onClick(View view) {

            //checkPermission
            if (hasPermissions(HomeActivity.this, permissions)) {
                //Do something if permission is already granted
                Log.d("pesan","import");
                Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                startActivityForResult(Intent.createChooser(intent, "Select Picture"),11);
            } else {
                //If permission is not present request for the same.
                ActivityCompat.requestPermissions(HomeActivity.this, permissions, permissionRequestCode);
            }
        }
    }
    /**
     * Sends this app's package name under pkg_name, with MoreAppsCallback handling the reply. The
     * system property moreapps.url, when set, points the request at another server.
     */
    void loadMoreApps(){
        AsyncHttpClient apiRequest = new AsyncHttpClient();
        RequestParams params = new RequestParams();

        params.put("pkg_name", this.getPackageName());

        // The post is asynchronous, and MoreAppsCallback gets the reply later.
        apiRequest.post(System.getProperty("moreapps.url", "http://api.example/api/getMoreApps"), params, new MoreAppsCallback(this));
    }
}
