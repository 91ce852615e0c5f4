/*
 * Previews and shares one image. When AppConfig.sharedBitmap is null the image comes from
 * AppConfig.tempPath, otherwise from AppConfig.sharedPath, so sharedBitmap acts only as a flag
 * choosing the path. Three buttons each check that a given package is installed, build an
 * ACTION_SEND intent, and send it to the first resolved activity whose class name contains a
 * keyword. The more button opens the system chooser instead. Back and home both return to Splash
 * with CLEAR_TOP, and onDestroy resets sharedBitmap so the next opening falls back to tempPath
 * unless a caller sets it again.
 */
package vdm.fakeadharcardmaker;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.util.List;

import unnamed.AppConfig;

public class Share_activity extends Activity {
	ImageView fbButton;
	ImageView twitterButton;
	ImageView instagramButton;
	ImageView moreButton;
	ImageView photoView;
	ImageView homeButton;
	TextView pathText;
	Intent shareIntent;
	private Uri shareUri;
	private Bitmap shareBitmap;
	private Bitmap bitmap,imageBitmap;
	private Uri imageUri;
	ComponentName targetComponent;
	ActivityInfo targetInfo;

	/**
	 * getPackageInfo throws when the package is absent, and every exception here counts as not
	 * installed.
	 */
	private boolean isAppInstalled(String packageName) {
		boolean installed = false;
		try {
			getPackageManager().getPackageInfo(packageName,
					PackageManager.GET_ACTIVITIES);
			installed = true;
		} catch (Exception e) {
			installed = false;
		}
		return installed;
	}

	/**
	 * Uses the same choice of path as onCreate, but sends it as a file Uri through a chooser so
	 * the user picks the target app.
	 */
	private void shareImage() {

		try {
			Toast.makeText(getApplicationContext(), "Share Image",
					Toast.LENGTH_SHORT).show();

			Intent intent = new Intent();
			if (AppConfig.sharedBitmap == null) {
				imageUri = Uri.fromFile(new File(AppConfig.tempPath));

			} else {
				imageUri = Uri.fromFile(new File(AppConfig.sharedPath));
			}
			

			intent.setAction(Intent.ACTION_SEND);

			intent.setType("image/*");

			intent.putExtra(Intent.EXTRA_STREAM, imageUri);

			Intent chooser = Intent.createChooser(intent, "Share image using");

			startActivity(chooser);

		} catch (Exception e) {
			Log.i("Exception", e.getMessage().toString());

		}

	}

	/**
	 * Back does not call super; it starts Splash with CLEAR_TOP, so if Splash is already in the
	 * task, every activity above it, this one included, is finished.
	 */
	@Override
	public void onBackPressed() {
		Intent intent = new Intent(Share_activity.this,
				Splash.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.share_activity);

		fbButton = findViewById(R.id.img_fb);
		twitterButton = findViewById(R.id.img_twitter);
		instagramButton = findViewById(R.id.img_instagram);
		moreButton = findViewById(R.id.img_more);
		homeButton = findViewById(R.id.home);
		photoView = findViewById(R.id.imgphoto);
		pathText = findViewById(R.id.text_path);

		// In both branches the file is decoded twice: once for the preview and once into
		// imageBitmap for the first share button. decodeFile returns null for a missing file,
		// which leaves the preview blank.
		if (AppConfig.sharedBitmap == null) {

			shareBitmap = BitmapFactory.decodeFile(AppConfig.tempPath);
			photoView.setImageBitmap(shareBitmap);
			pathText.setText(AppConfig.tempPath);
			// shareUri is null only when tempPath is null, and the more button uses that null as
			// its "not loaded" signal.
			shareUri = AppConfig.tempPath == null ? null : Uri.parse(AppConfig.tempPath);
			imageBitmap = BitmapFactory
			.decodeFile(AppConfig.tempPath);
		} else {
			bitmap = BitmapFactory.decodeFile(AppConfig.sharedPath);

			photoView.setImageBitmap(bitmap);
			pathText.setText(AppConfig.sharedPath);
			shareUri = Uri.parse(AppConfig.sharedPath);
			
			imageBitmap = BitmapFactory
					.decodeFile(AppConfig.sharedPath);
		}

		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		findViewById(R.id.home).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				{
					Intent intent = new Intent(getApplicationContext(),
							Splash.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
				}

			}
		});

		fbButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (isAppInstalled("com.facebook.katana")) {
					try {

						// insertImage copies imageBitmap into the system image store and returns a
						// content Uri string. If it returns null, Uri.parse throws and the catch
						// turns the tap into a no-op.
						String url = MediaStore.Images.Media.insertImage(
								getContentResolver(), imageBitmap, "photo",
								null);
						Uri bmpUri = Uri.parse(url);

						shareIntent = new Intent(android.content.Intent.ACTION_SEND);
						shareIntent.setType("image/png/*");
						shareIntent.putExtra(Intent.EXTRA_TEXT, AppConfig.folderName
								+ " Create By : " + AppConfig.creatorName);
						shareIntent.putExtra(Intent.EXTRA_SUBJECT,
								(String) view.getTag(R.string.app_name));
						shareIntent.putExtra(Intent.EXTRA_STREAM, bmpUri);

						PackageManager pm = view.getContext()
								.getPackageManager();
						List<ResolveInfo> activityList = pm.queryIntentActivities(
								shareIntent, 0);
						// Only the first activity whose class name contains the keyword is used;
						// if none matches, the tap does nothing and shows no toast.
						for (final ResolveInfo app : activityList) {
							if ((app.activityInfo.name).contains("facebook")) {
								targetInfo = app.activityInfo;
								targetComponent = new ComponentName(
										targetInfo.applicationInfo.packageName,
										targetInfo.name);
								// setFlags replaces any earlier flags, and the explicit component
								// makes the intent skip the chooser.
								shareIntent.addCategory(Intent.CATEGORY_LAUNCHER);
								shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								shareIntent.setComponent(targetComponent);
								Toast.makeText(getApplicationContext(),
										"Share With Facebook", Toast.LENGTH_SHORT)
										.show();
								view.getContext().startActivity(shareIntent);
								break;
							}
						}

					} catch (Exception e) {

					}

				} else {
					Toast.makeText(getApplicationContext(),
							"Facebook is not installed...", Toast.LENGTH_SHORT)
							.show();
				}
			}
		});

		twitterButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (isAppInstalled("com.twitter.android")) {
					try {

						// Unlike the first button, this one shares a file Uri built straight from
						// the path, not a copy in the image store.
						if (AppConfig.sharedBitmap == null) {
							imageUri = Uri.fromFile(new File(AppConfig.tempPath));

						} else {
							imageUri = Uri.fromFile(new File(AppConfig.sharedPath));
						}

						shareIntent = new Intent(android.content.Intent.ACTION_SEND);
						shareIntent.setType("image/png/*");
						shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);

						PackageManager pm = view.getContext()
								.getPackageManager();
						List<ResolveInfo> activityList = pm.queryIntentActivities(
								shareIntent, 0);
						for (final ResolveInfo app : activityList) {
							if ((app.activityInfo.name).contains("twitter")) {
								targetInfo = app.activityInfo;
								targetComponent = new ComponentName(
										targetInfo.applicationInfo.packageName,
										targetInfo.name);
								shareIntent.addCategory(Intent.CATEGORY_LAUNCHER);
								// NEW_TASK is needed because the intent starts another app's
								// activity from a view's context; RESET_TASK_IF_NEEDED lets that
								// app's existing task be reset when it is brought forward.
								shareIntent
										.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
												| Intent.FLAG_ACTIVITY_NEW_TASK);
								shareIntent.setComponent(targetComponent);
								Toast.makeText(getApplicationContext(),
										"Share With Twitter", Toast.LENGTH_SHORT)
										.show();
								view.getContext().startActivity(shareIntent);
								break;
							}
						}

					} catch (Exception e) {

					}

				} else {
					Toast.makeText(getApplicationContext(),
							"Twitter is not installed...", Toast.LENGTH_SHORT)
							.show();
				}
			}
		});

		instagramButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (isAppInstalled("com.instagram.android")) {
					try {

						// The same path choice as in onCreate is repeated, so it has to be kept in
						// step with that branch.
						if (AppConfig.sharedBitmap == null) {
							imageUri = Uri.fromFile(new File(AppConfig.tempPath));

						} else {
							imageUri = Uri.fromFile(new File(AppConfig.sharedPath));
						}
				

						shareIntent = new Intent(android.content.Intent.ACTION_SEND);
						shareIntent.setType("image/png/*");

						shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);

						PackageManager pm = view.getContext()
								.getPackageManager();
						List<ResolveInfo> activityList = pm.queryIntentActivities(
								shareIntent, 0);
						for (final ResolveInfo app : activityList) {
							if ((app.activityInfo.name).contains("instagram")) {
								targetInfo = app.activityInfo;
								targetComponent = new ComponentName(
										targetInfo.applicationInfo.packageName,
										targetInfo.name);
								shareIntent.addCategory(Intent.CATEGORY_LAUNCHER);
								shareIntent
										.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
												| Intent.FLAG_ACTIVITY_NEW_TASK);
								shareIntent.setComponent(targetComponent);
								Toast.makeText(getApplicationContext(),
										"Share With Instagram",
										Toast.LENGTH_SHORT).show();
								view.getContext().startActivity(shareIntent);
								break;
							}
						}

					} catch (Exception e) {

					}

				} else {
					Toast.makeText(getApplicationContext(),
							"Instagram is not installed...", Toast.LENGTH_SHORT)
							.show();
				}
			}
		});

		// Returns to Splash in the same way as the back button.
		homeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				Intent intent = new Intent(Share_activity.this,
						Splash.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			}
		});

		moreButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				// Only a null shareUri blocks sharing; the path is not checked here for a file
				// that exists.
				if (shareUri != null) {
					shareImage();
				} else {
					Toast.makeText(getApplicationContext(), "Image Not Loaded",
							Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	@Override
	protected void onDestroy() {
		// Clearing the static flag makes the next Share_activity use tempPath unless
		// MyCreationActivity sets it again before opening it.
		AppConfig.sharedBitmap = null;
		imageBitmap = null;
		super.onDestroy();
	}
}
