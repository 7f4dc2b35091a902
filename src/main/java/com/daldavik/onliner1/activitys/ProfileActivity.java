/*
 * Shows the stored profile (balance, name, email, PIN, mobile number) in a font loaded from the
 * app's assets. When the device is online it also places two banner ads, using AdMob or Facebook
 * according to mApp's ad type. Tapping the picture checks camera permission and opens a source
 * chooser. The camera or gallery result comes back to onActivityResult, which stores the image in
 * mApp as Base64 text and shows the decoded copy. onBackPressed hands that picture to
 * HomeActivity.profileimage before finishing.
 */
package com.daldavik.onliner1.activitys;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.google.android.gms.ads.AdRequest;
import com.daldavik.onliner1.R;
import com.daldavik.onliner1.utils.AppUtils;
import com.daldavik.onliner1.utils.Logger;
import com.daldavik.onliner1.utils.mApp;
import com.sdsmdg.tastytoast.TastyToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ProfileActivity extends AppCompatActivity {

    private TextView tvEarnAmount;
    private InputStream inputStream;
    private TextView emailView;
    private ImageView backButton;
    private Bitmap profileBitmap;
    private com.google.android.gms.ads.AdView admobBannerAd1, admobBannerAd2;
    private AdView FbAddBanner1, FbAddBanner2;
    private TextView pinView, nameView, mobileView;
    /**
     * onActivityResult tells the camera result apart from the gallery result by comparing
     * requestCode with these two values.
     */
    private final int cameraRequestCode = 1;
    private final int galleryRequestCode = 2;
    /**
     * Set by the most recent result: for the camera it is the file written below, for a gallery
     * pick it is only the resolved source path.
     */
    private File imageFile = null;
    private String imagePath = null;
    private ImageView imgViewProfile;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        inputStream = null;
        // Only requestCode is checked, not resultCode. If the camera is cancelled and no intent
        // comes back, data is null and the outer catch ends the branch with nothing stored.
        if (requestCode == cameraRequestCode) {
            try {
                data.getData();
                // Takes the Bitmap from the result's "data" extra.
                profileBitmap = (Bitmap) data.getExtras().get("data");
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                // JPEG at quality 50; these bytes are what is written to the file below, not what
                // is stored in mApp.
                profileBitmap.compress(Bitmap.CompressFormat.JPEG, 50, bytes);

                Logger.error("Activity", "Pick from Camera::>>> ");
                // The file is named IMG_ plus a yyyyMMdd_HHmmss timestamp and placed in a folder
                // named after the app under external storage.
                String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
                String imageFileName = "IMG_" + timeStamp + ".jpg";
                String file_path = Environment.getExternalStorageDirectory() + "/" + getString(R.string.app_name);
                imageFile = new File(file_path, imageFileName);
                try {
                    // If the folder does not exist this throws IOException, which is caught.
                    // imagePath and the stored picture are still set afterwards.
                    imageFile.createNewFile();
                    FileOutputStream fo = new FileOutputStream(imageFile);
                    fo.write(bytes.toByteArray());
                    fo.close();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                imagePath = imageFile.getAbsolutePath();

                // mApp gets a Base64 PNG of the full bitmap, and the view shows the decoded stored
                // copy, so what is displayed matches what is persisted.
                mApp.setProfilePicBitmap(encodeBitmapToBase64(profileBitmap));
                imgViewProfile.setImageBitmap(decodeBase64Bitmap(mApp.getProfilePicBitmap()));
                Logger.info("msg", "bitmap 1: " + profileBitmap);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == galleryRequestCode) {
            // A cancelled pick delivers no intent
            Uri selectedImageUri = data != null ? data.getData() : null;
            try {
                profileBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), selectedImageUri);
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                profileBitmap.compress(Bitmap.CompressFormat.JPEG, 50, bytes);

                Logger.error("Activity", "Pick from Gallery::>>> ");
                // Resolves the URI to a file-system path through the DATA column. For gallery
                // picks imageFile is only a reference (none when the row has no path); nothing is
                // written.
                imagePath = getImagePathFromUri(selectedImageUri);
                imageFile = imagePath != null ? new File(imagePath) : null;

                mApp.setProfilePicBitmap(encodeBitmapToBase64(profileBitmap));
                imgViewProfile.setImageBitmap(decodeBase64Bitmap(mApp.getProfilePicBitmap()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onBackPressed() {
        try {
            // An empty string means no picture has been stored, so Home is left unchanged.
            if (!mApp.getProfilePicBitmap().equals("")) {
                HomeActivity.profileimage.setImageBitmap(decodeBase64Bitmap(mApp.getProfilePicBitmap()));
                finish();
            } else {
                finish();
            }

        } catch (Exception e) {
            e.printStackTrace();
            finish();  // HomeActivity.profileimage is null when Home was never created
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        backButton = (ImageView) findViewById(R.id.ivBack);
        // The on-screen back arrow runs the same path as the hardware back button, so it also
        // pushes the picture to Home.
        backButton.setOnClickListener(v -> onBackPressed());
        if (AppUtils.isNetworkConnected(this)) {
            // The comparison ignores case. Any other value, including an empty one, takes the
            // Facebook branch.
            if (mApp.getAdType().toLowerCase().equals("admob".toLowerCase())) {
                AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
                // Registers the test device from resources in the request that both banners share.
                adRequestBuilder.addTestDevice(getResources().getString(R.string.devise_test_id));
                AdRequest adRequest = adRequestBuilder.build();
                admobBannerAd1 = new com.google.android.gms.ads.AdView(this);
                admobBannerAd1.setAdSize(com.google.android.gms.ads.AdSize.BANNER);
                admobBannerAd1.setAdUnitId(mApp.getAdmobBanner());
                ((RelativeLayout) findViewById(R.id.rel_impression_add1)).addView(admobBannerAd1);

                admobBannerAd2 = new com.google.android.gms.ads.AdView(this);
                admobBannerAd2.setAdSize(com.google.android.gms.ads.AdSize.BANNER);
                admobBannerAd2.setAdUnitId(mApp.getAdmobBanner());
                ((RelativeLayout) findViewById(R.id.rel_impression_add2)).addView(admobBannerAd2);

                // Both banners load with the same request and unit id, only after both views are
                // in their containers.
                admobBannerAd1.loadAd(adRequest);
                admobBannerAd2.loadAd(adRequest);
            } else {
//FB ADDS
                boolean isTablet = getResources().getBoolean(R.bool.is_tablet);
                FbAddBanner1 = new AdView(this, mApp.getFbBanner(), isTablet ? AdSize.BANNER_HEIGHT_90 : AdSize.BANNER_HEIGHT_50);
                // Each banner gets its own listener instance.
                FbAddBanner1.setAdListener(new ProfileAdListener(this));
                RelativeLayout adContainer1 = (RelativeLayout) findViewById(R.id.rel_impression_add1);
                // Add the ad view to your activity layout
                adContainer1.addView(FbAddBanner1);
                // Request an ad
                FbAddBanner1.loadAd();

                FbAddBanner2 = new AdView(this, mApp.getFbBanner(), isTablet ? AdSize.BANNER_HEIGHT_90 : AdSize.BANNER_HEIGHT_50);
                FbAddBanner2.setAdListener(new ProfileSecondBannerAdListener(this));
                RelativeLayout adContainer2 = (RelativeLayout) findViewById(R.id.rel_impression_add2);
                // Add the ad view to your activity layout
                adContainer2.addView(FbAddBanner2);
                // Request an ad
                FbAddBanner2.loadAd();
            }
        }

        Typeface font = Typeface.createFromAsset(getAssets(), "fonts/AQUATICO-REGULAR.OTF");
        tvEarnAmount = findViewById(R.id.tvEarnAmount);
        // The balance is prefixed with the currency symbol from string resources.
        tvEarnAmount.setText(getResources().getString(R.string.ruppies_symbol) + " " + mApp.getBalance());
        tvEarnAmount.setTypeface(font);

        nameView = findViewById(R.id.tvTitle);
        nameView.setText("Name : " + mApp.getUsername());
        nameView.setTypeface(font);
        emailView = (TextView) findViewById(R.id.tvEmailId);
        emailView.setText("Email Id : " + mApp.getEmail());
        emailView.setTypeface(font);
        pinView = (TextView) findViewById(R.id.tvMyPin);
        pinView.setText("PIN No : " + mApp.getMyPin());
        pinView.setTypeface(font);
        mobileView = (TextView) findViewById(R.id.tvMobileNumber);
        mobileView.setText("Mo. No : " + mApp.getMobileNo());
        mobileView.setTypeface(font);
        AppUtils.isNetworkConnected(this);
        imgViewProfile = (ImageView) findViewById(R.id.ivProfilePic);
        // Restores a picture stored earlier, so it survives leaving and reopening the screen.
        if (!mApp.getProfilePicBitmap().equals("")) {
            imgViewProfile.setImageBitmap(decodeBase64Bitmap(mApp.getProfilePicBitmap()));
        }
        imgViewProfile.setOnClickListener(v -> showImageSourceDialog());
    }

    /**
     * Returns null when the text is not valid Base64. BitmapFactory also yields null for bytes
     * that are not an image.
     */
    public Bitmap decodeBase64Bitmap(String input) {
        try {
            // Uses Base64.DEFAULT, the same flag as encodeBitmapToBase64, so stored text decodes
            // back into an image.
            byte[] decodedByte = Base64.decode(input, Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(decodedByte, 0, decodedByte.length);
        } catch (Exception e) {
            e.getMessage();
            return null;
        }
    }

    private void showImageSourceDialog() {
        try {
            // Only checks the camera permission and does not request it. Without it neither option
            // is offered, gallery included, and an error toast is shown.
            int permissionCamera = getPackageManager().checkPermission(Manifest.permission.CAMERA, getPackageName());
            if (permissionCamera == PackageManager.PERMISSION_GRANTED) {
                CharSequence[] images = {"Take Photo", "Choose From Gallery", "Cancel"};
                AlertDialog.Builder builder = new AlertDialog.Builder(ProfileActivity.this);
                builder.setTitle("Select Option");
                // The listener receives the item array so it can map the tapped index to an
                // action.
                builder.setItems(images, new ProfileImageChoiceListener(ProfileActivity.this, images));
                builder.show();
            } else {
                AppUtils.showToast(ProfileActivity.this, "Camera Permission error 1", TastyToast.ERROR);
            }
        } catch (Exception e) {
            AppUtils.showToast(ProfileActivity.this, "Camera Permission error 2", TastyToast.ERROR);
            e.printStackTrace();
        }

    }

    /**
     * Resolves a content URI to a file-system path by reading the MediaStore DATA column of the
     * first row.
     */
    public String getImagePathFromUri(Uri uri) {
        String path = "";
        String[] projection = new String[]{MediaStore.Images.Media.DATA};
        // managedQuery ties the cursor's lifecycle to this activity. With no rows, moveToFirst
        // fails and getString throws, which ends the caller's gallery branch in its catch.
        Cursor cursor = managedQuery(uri, projection, null, null, null);
        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        path = cursor.getString(column_index);
        return path;
    }

    /**
     * Encodes a bitmap as Base64 text for mApp.
     */
    public String encodeBitmapToBase64(Bitmap image) {
        Bitmap immagex = image;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 has no effect on the output.
        immagex.compress(Bitmap.CompressFormat.PNG, 100, baos);
        byte[] b = baos.toByteArray();
        // DEFAULT inserts line breaks into long output; decodeBase64Bitmap decodes with the same
        // flag.
        String imageEncoded = Base64.encodeToString(b, Base64.DEFAULT);
        return imageEncoded;
    }
}
