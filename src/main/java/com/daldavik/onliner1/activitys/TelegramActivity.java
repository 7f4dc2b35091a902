/*
 * Screen that shows the user's name, PIN, mobile number, join logo and join description from mApp.
 * It loads two banner ads and lets the user set a profile picture or send a Telegram share
 * request. onCreate picks AdMob banners when mApp's ad type is "admob" and Facebook banners
 * otherwise, and only when the network is up. The picker dialog uses TelegramImageChoiceListener;
 * results come back in onActivityResult keyed by requestCamera or requestGallery, are stored in
 * mApp as Base64 PNG, and are decoded again for display. Tapping the join link calls joinChannel,
 * which sends the share request and hands the reply to TelegramShareCallback.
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
import android.widget.Toast;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.google.android.gms.ads.AdRequest;
import com.daldavik.onliner1.R;
import com.daldavik.onliner1.api.ApiProvider;
import com.daldavik.onliner1.api.BaseApiService;
import com.daldavik.onliner1.utils.AppUtils;
import com.daldavik.onliner1.utils.Logger;
import com.daldavik.onliner1.utils.mApp;
import com.sdsmdg.tastytoast.TastyToast;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import me.grantland.widget.AutofitTextView;

public class TelegramActivity extends AppCompatActivity {

    private ImageView backButton;
    private CircleImageView profileImage;
    private TextView nameText, pinText, mobileText;
    private AutofitTextView descriptionText;
    private RelativeLayout joinLinkLayout;

    private BaseApiService apiService;

    /**
     * Only one banner pair is created per screen: the Facebook views when the ad type is not
     * admob, the AdMob views otherwise; the other pair stays null, and both stay null when
     * offline.
     */
    private AdView bannerAd1;
    private AdView bannerAd2;
    private com.google.android.gms.ads.AdView admobView1;
    private com.google.android.gms.ads.AdView admobView2;
    private InputStream inputStream;
    /**
     * Last picked picture, shared by the camera and gallery branches; each new result replaces it.
     */
    private Bitmap bitmap;
    String joinLink = "";

    /**
     * Set by onActivityResult: the camera branch points it at a file it writes itself, the gallery
     * branch at the chosen picture's MediaStore path.
     */
    private File imageFile = null;
    private String imagePath = null;

    /**
     * Final fields with constant values, so they can serve as case labels in onActivityResult's
     * switch.
     */
    private final int requestCamera = 1;
    private final int requestGallery = 2;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_telegram_join);

        apiService = ApiProvider.getApiService();

        //---------- Header Layout ----------
        backButton = (ImageView) findViewById(R.id.ivBack);
        // Back arrow goes through onBackPressed, so both exits close the screen the same way.
        backButton.setOnClickListener(view -> onBackPressed());

        // Offline, no ad views are made and a network error dialog appears, but the rest of the
        // screen below is still built.
        if (AppUtils.isNetworkConnected(this)) {
            // Both sides are lower-cased, so "AdMob" or "ADMOB" also match; any other value,
            // including an empty one, selects Facebook.
            if (mApp.getAdType().toLowerCase().equals("admob".toLowerCase())) {
                AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
                // Marks the device whose id is in resources as a test device for this request.
                adRequestBuilder.addTestDevice(getResources().getString(R.string.devise_test_id));
                AdRequest adRequest = adRequestBuilder.build();

                // Both AdMob banners use the same unit id from mApp and share the single request
                // built above.
                admobView1 = new com.google.android.gms.ads.AdView(this);
                admobView1.setAdSize(com.google.android.gms.ads.AdSize.BANNER);
                admobView1.setAdUnitId(mApp.getAdmobBanner());
                RelativeLayout adLayout1 = (RelativeLayout) findViewById(R.id.rel_impression_add1);
                adLayout1.addView(admobView1);

                admobView2 = new com.google.android.gms.ads.AdView(this);
                admobView2.setAdSize(com.google.android.gms.ads.AdSize.BANNER);
                admobView2.setAdUnitId(mApp.getAdmobBanner());
                RelativeLayout adLayout2 = (RelativeLayout) findViewById(R.id.rel_impression_add2);
                adLayout2.addView(admobView2);

                // Start loading the ad in the background.
                admobView1.loadAd(adRequest);
                admobView2.loadAd(adRequest);
            } else {
                // is_tablet picks 90 dp tall Facebook banners on tablets and 50 dp ones elsewhere.
                boolean isTablet = getResources().getBoolean(R.bool.is_tablet);
                // --------- Facebook Banner Ad1 ---------
                bannerAd1 = new AdView(this, mApp.getFbBanner(), isTablet ? AdSize.BANNER_HEIGHT_90 : AdSize.BANNER_HEIGHT_50);
                // Each Facebook banner gets its own listener class: TelegramAdListener here,
                // TelegramActivityAdListener for the second.
                bannerAd1.setAdListener(new TelegramAdListener(this));
                RelativeLayout adLayout1 = (RelativeLayout) findViewById(R.id.rel_impression_add1);
                adLayout1.addView(bannerAd1);
                bannerAd1.loadAd();

                // --------- Facebook Banner Ad2 ---------
                bannerAd2 = new AdView(this, mApp.getFbBanner(), isTablet ? AdSize.BANNER_HEIGHT_90 : AdSize.BANNER_HEIGHT_50);
                bannerAd2.setAdListener(new TelegramActivityAdListener(this));
                RelativeLayout adLayout2 = (RelativeLayout) findViewById(R.id.rel_impression_add2);
                adLayout2.addView(bannerAd2);
                bannerAd2.loadAd();
            }
        } else {
            AppUtils.showNetworkErrorDialog(this);
        }

        // createFromAsset throws if the font file is missing from assets, which would stop
        // onCreate here.
        Typeface face = Typeface.createFromAsset(getAssets(), "fonts/AQUATICO-REGULAR.OTF");

        nameText = (TextView) findViewById(R.id.tvTitle);
        nameText.setText("Name : " + mApp.getUsername());
        nameText.setTypeface(face);
        pinText = (TextView) findViewById(R.id.tvMyPin);
        pinText.setText("PIN No : " + mApp.getMyPin());
        pinText.setTypeface(face);
        mobileText = (TextView) findViewById(R.id.tvMobileNumber);
        mobileText.setText("Mo. No : " + mApp.getMobileNo());
        mobileText.setTypeface(face);

        // The text "null" stands for no logo, so the app icon is loaded instead; any other value
        // is passed to Glide as the image source.
        if (mApp.getJoinLogo().equals("null")) {
            com.bumptech.glide.Glide.with(this).load(Integer.valueOf(R.drawable.appicon)).into((ImageView) findViewById(R.id.ivJoinIcon));
        } else {
            com.bumptech.glide.Glide.with(this).load(mApp.getJoinLogo()).into((ImageView) findViewById(R.id.ivJoinIcon));
        }

        AppUtils.isNetworkConnected(this);
        profileImage = (CircleImageView) findViewById(R.id.ivProfilePic);

        // An empty stored string means no picture yet; bad Base64 or non-image data decodes to
        // null, which leaves the view empty.
        if (!mApp.getProfilePicBitmap().equals(""))
            profileImage.setImageBitmap(decodeBase64Image(mApp.getProfilePicBitmap()));

        profileImage.setOnClickListener(new TelegramClickListener(this));

        descriptionText = (AutofitTextView) findViewById(R.id.tvJoinDesc);

        // Same "null" rule as the logo: the description view is emptied rather than showing the
        // word.
        if (mApp.getJoinDescription().equals("null")) {
            descriptionText.setText("");
        } else {
            descriptionText.setText(mApp.getJoinDescription());
        }

        joinLinkLayout = (RelativeLayout) findViewById(R.id.tvJoinLink);
        // Connectivity is checked again on every tap, not just when the screen was created.
        joinLinkLayout.setOnClickListener(view -> {
            if (AppUtils.isNetworkConnected(TelegramActivity.this)) {
                joinChannel();
            } else {
                AppUtils.showNetworkErrorDialog(TelegramActivity.this);
            }
        });
    }

    /**
     * Finishes directly without calling super; any exception from finish is only printed.
     */
    @Override public void onBackPressed() {
        try {
            finish();
        } catch (Exception e) { e.printStackTrace(); }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        inputStream = null;

        // resultCode is not checked, so each branch runs on the request code alone, including
        // after a cancel.
        switch (requestCode) {
            case requestCamera:
                try {
                    data.getData();
                    // The camera returns a thumbnail in the "data" extra. When data is null, as
                    // after a cancelled capture, the call above throws; the outer catch swallows
                    // it and the old picture stays.
                    bitmap = (Bitmap) data.getExtras().get("data");
                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    // The file gets JPEG at quality 50, while the copy kept in mApp is re-encoded
                    // as PNG by encodeBase64Image.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 50, bytes);

                    Logger.error("Activity", "Pick from Camera::>>> ");

                    // The name carries the time to the second, e.g. IMG_yyyyMMdd_HHmmss.jpg,
                    // inside a folder named after the app on external storage.
                    String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
                    imageFile = new File(Environment.getExternalStorageDirectory() + "/" + getString(R.string.app_name), "IMG_" + timeStamp + ".jpg");

                    // File errors are only printed; imagePath is still set afterwards even if
                    // nothing was written.
                    try {
                        imageFile.createNewFile();
                        FileOutputStream fo = new FileOutputStream(imageFile);
                        try { fo.write(bytes.toByteArray()); } finally { fo.close(); }
                    } catch (FileNotFoundException e) { e.printStackTrace(); } catch (IOException e) { e.printStackTrace(); }

                    imagePath = imageFile.getAbsolutePath();
                    // Stored as Base64 first, then decoded back for the view, so the view shows
                    // exactly what was saved.
                    mApp.setProfilePicBitmap(encodeBase64Image(bitmap));
                    profileImage.setImageBitmap(decodeBase64Image(mApp.getProfilePicBitmap()));

                    Logger.debug("msg", "bitmap 1: " + bitmap);
                } catch (Exception e) { e.printStackTrace(); }
                break;

            case requestGallery:
                // A cancelled pick delivers no intent
                Uri selectedImage = data != null ? data.getData() : null;

                try {
                    // A null Uri from a cancelled pick makes getBitmap throw; the catch leaves the
                    // previous picture in place.
                    bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), selectedImage);
                    ByteArrayOutputStream bytes1 = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 50, bytes1);

                    Logger.error("Activity", "Pick from Gallery::>>> ");
                    mApp.setProfilePicBitmap(encodeBase64Image(bitmap));
                    profileImage.setImageBitmap(decodeBase64Image(mApp.getProfilePicBitmap()));

                    // The file path is taken from the MediaStore DATA column of the chosen Uri. A
                    // Uri without one (e.g. from a documents provider) throws here, after the
                    // picture is stored and shown.
                    imagePath = getImagePath(selectedImage);
                    imageFile = new File(imagePath.toString());
                } catch (Exception e1) { e1.printStackTrace(); }
                break;
        }
    }

    /**
     * The progress dialog opens before the request is enqueued; the reply arrives asynchronously
     * in TelegramShareCallback.
     */
    private void joinChannel() {
        try { AppUtils.showProgressDialog(this); } catch (Exception e) { e.printStackTrace(); }

        Toast.makeText(TelegramActivity.this, "Wait for JOIN CHANNEL Button...Click on it to earn money.", Toast.LENGTH_LONG).show();
        apiService.shareTelegram(mApp.getUserID()).enqueue(new TelegramShareCallback(TelegramActivity.this));
    }

    /**
     * Checks the CAMERA permission for this package through PackageManager. Only when it is
     * granted does the three-option dialog appear; otherwise, or on any exception, an error toast
     * is shown.
     */
    final void showImagePicker() {
        try {
            PackageManager pm = getPackageManager();
            int hasCamPerm = pm.checkPermission(Manifest.permission.CAMERA, getPackageName());
            if (hasCamPerm == PackageManager.PERMISSION_GRANTED) {
                final CharSequence[] options = {"Take Photo", "Choose From Gallery", "Cancel"};
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("Select Option");
                // The listener receives the same options array the dialog lists.
                builder.setItems(options, new TelegramImageChoiceListener(this, options));
                builder.show();
            } else {
                AppUtils.showToast(TelegramActivity.this, "Camera Permission error 1", TastyToast.ERROR);
            }
        } catch (Exception e) {
            AppUtils.showToast(TelegramActivity.this, "Camera Permission error 2", TastyToast.ERROR);
            e.printStackTrace();
        }
    }

    /**
     * Resolves a content Uri to a file path through the MediaStore DATA column of the first row.
     * managedQuery ties the cursor to this activity's lifecycle. If the query returns no rows,
     * getString throws, because moveToFirst's result is not checked.
     */
    public String getImagePath(Uri uri) {
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = managedQuery(uri, projection, null, null, null);
        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        return cursor.getString(column_index);
    }

    /**
     * Returns null if decoding throws; decodeByteArray also gives null
     * for bytes that are not an image.
     */
    public Bitmap decodeBase64Image(String base64Image) {
        try {
            byte[] decodedBytes = Base64.decode(base64Image, Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.length);
        } catch (Exception e) {
            e.getMessage();
            return null;
        }
    }

    /**
     * PNG is lossless, so quality 100 has no effect. Base64.DEFAULT adds line breaks, which
     * decodeBase64Image's DEFAULT decoding accepts. A null bitmap throws here.
     */
    public String encodeBase64Image(Bitmap bitmap) {

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, bytes);
        return Base64.encodeToString(bytes.toByteArray(), Base64.DEFAULT);
    }
}
