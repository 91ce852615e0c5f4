package vdm.fakeadharcardmaker;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.FileOutputStream;

/**
 * Crops the image at image-path to the largest centred aspectX:aspectY area, scales it to
 * outputX x outputY when scale is set, and writes it back to the same path.
 */
public class CropingPictureActivity extends MonitoredActivity {
	String imagePath;
	Bitmap image;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_croping_picture);

		imagePath = getIntent().getStringExtra("image-path");
		image = imagePath == null ? null : BitmapFactory.decodeFile(imagePath);
		if (image == null) {
			Toast.makeText(getApplicationContext(), "Unable to load the image", Toast.LENGTH_LONG).show();
			setResult(RESULT_CANCELED);
			finish();
			return;
		}
		((ImageView) findViewById(R.id.crop_image)).setImageBitmap(image);

		findViewById(R.id.crop_cancel).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				setResult(RESULT_CANCELED);
				finish();
			}
		});
		findViewById(R.id.crop_save).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				saveCrop();
			}
		});
	}

	private void saveCrop() {
		Intent extras = getIntent();
		int aspectX = extras.getIntExtra("aspectX", 0);
		int aspectY = extras.getIntExtra("aspectY", 0);
		int width = image.getWidth();
		int height = image.getHeight();
		if (aspectX > 0 && aspectY > 0) {
			if ((long) width * aspectY > (long) height * aspectX) {
				width = height * aspectX / aspectY;
			} else {
				height = width * aspectY / aspectX;
			}
		}
		Bitmap cropped = Bitmap.createBitmap(image, (image.getWidth() - width) / 2, (image.getHeight() - height) / 2, width, height);
		int outputX = extras.getIntExtra("outputX", 0);
		int outputY = extras.getIntExtra("outputY", 0);
		if (extras.getBooleanExtra("scale", false) && outputX > 0 && outputY > 0) {
			cropped = Bitmap.createScaledBitmap(cropped, outputX, outputY, true);
		}
		try {
			FileOutputStream out = new FileOutputStream(imagePath);
			cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.close();
		} catch (Exception e) {
			Toast.makeText(getApplicationContext(), "Unable to save the image", Toast.LENGTH_LONG).show();
			setResult(RESULT_CANCELED);
			finish();
			return;
		}
		setResult(RESULT_OK, new Intent().putExtra("image-path", imagePath));
		finish();
	}
}
