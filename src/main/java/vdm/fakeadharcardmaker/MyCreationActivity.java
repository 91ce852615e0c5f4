/*
 * Lists the files in the AppConfig.folderName folder on external storage in a grid through a
 * CreationAdapter backed by imagePaths. Tapping a tile decodes that file, stores the bitmap and
 * path in AppConfig.sharedBitmap and AppConfig.sharedPath, and opens Share_activity, which reads
 * those static fields. A native ad loads only when AppConfig.isOnline reports a connection;
 * otherwise its container is hidden.
 */
package vdm.fakeadharcardmaker;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.NativeExpressAdView;

import java.io.File;
import java.util.ArrayList;

import unnamed.AdRequestParams;
import unnamed.AppConfig;
import unnamed.CreationAdapter;

public class MyCreationActivity extends Activity {
	File tempFile;
	GridView gridView;
	TextView emptyText;
	CreationAdapter adapter;
	ArrayList<String> imagePaths;
	private Bitmap selectedBitmap;

	private LinearLayout adContainer;

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_creation);

		adContainer = findViewById(R.id.adviewer);
		// Offline, the ad container is set to GONE so it takes no layout space.
		if (AppConfig.isOnline(MyCreationActivity.this)) {
			adContainer.setVisibility(View.VISIBLE);
			NativeExpressAdView adView = findViewById(R.id.adView1);
			
			AdRequestParams adRequest = new AdRequestParams.Builder().build();
			adView.loadAd(adRequest);
		} else {
			adContainer.setVisibility(View.GONE);
		}

		emptyText = findViewById(R.id.img_mycreation);
		imagePaths = new ArrayList<String>();
		gridView = findViewById(R.id.grv_mycreation);
		adapter = new CreationAdapter(this, R.layout.mycreation_gridadpater,
				imagePaths);
		adapter.notifyDataSetChanged();
		gridView.setAdapter(adapter);

		// External storage is used only when it is mounted; otherwise the file falls back to the
		// app's internal files directory.
		if (Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState())) {
			tempFile = new File(Environment.getExternalStorageDirectory(),
					"temp_photo.jpg");
		} else {
			tempFile = new File(getFilesDir(), "temp_photo.jpg");
		}
		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position,
					long id) {
				Intent intent = new Intent(getApplicationContext(),
						Share_activity.class);
				// The static fields must be set before startActivity, because Share_activity reads
				// them in its onCreate.
				selectedBitmap = BitmapFactory
						.decodeFile(imagePaths.get(position));
				AppConfig.sharedBitmap = selectedBitmap;
				AppConfig.sharedPath = imagePaths.get(position);
				// If a Share_activity is already in the task, activities above it are cleared and
				// that instance receives the intent.
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			}

		});

		// To get the User-defined file path, if there is no such path, this
		// creates a folder for you
		try {
			String path = Environment.getExternalStorageDirectory().toString();

			File file = new File(path + "/" + AppConfig.folderName);
			// mkdirs creates the folder and any missing parents, and returns false harmlessly when
			// it already exists.
			file.mkdirs();

			// get the path to sdcard
			File pictureDirectory = Environment.getExternalStorageDirectory();
			String pictureDirectoryPath = pictureDirectory.getAbsolutePath();
			// To get all files from User-defined folder
			{
				File dir = new File(pictureDirectoryPath + "/"
						+ AppConfig.folderName);

				// listFiles returns null when the folder can't be read, and the resulting
				// exception is caught below, leaving the list empty; subdirectories are skipped,
				// but files of any type are added.
				for (File f : dir.listFiles()) {
					if (f.isDirectory())
						continue;

					// The empty check and the click handler read imagePaths, so they depend on the
					// adapter adding into that same list.
					adapter.add(f.getAbsolutePath());
				}
			}
		} catch (Exception ex) {
		}

		if (!imagePaths.isEmpty()) {
			emptyText.setVisibility(View.GONE);
		} else {
			emptyText.setVisibility(View.VISIBLE);
		}

	}

}
