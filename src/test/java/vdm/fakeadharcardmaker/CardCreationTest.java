package vdm.fakeadharcardmaker;

import static android.app.Activity.RESULT_CANCELED;
import static android.app.Activity.RESULT_OK;
import static org.junit.Assert.*;
import static org.robolectric.Robolectric.buildActivity;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.*;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.*;
import java.io.*;
import java.nio.file.Files;
import java.util.TreeMap;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.*;
import unnamed.AppConfig;
import unnamed.PhotoUris;

@RunWith(RobolectricTestRunner.class)
public class CardCreationTest {
	@Before
	public void setUp() {
		ShadowBitmapFactory.setAllowInvalidImageData(false); // as on a device
		AppConfig.sharedBitmap = null;
	}

	/** A 400x300 JPEG: blue middle 200 columns, red sides. */
	static File photo() throws IOException {
		int[] px = new int[400 * 300];
		for (int i = 0; i < px.length; i++) px[i] = Math.abs(i % 400 - 200) < 100 ? Color.BLUE : Color.RED;
		File f = File.createTempFile("photo", ".jpg");
		f.deleteOnExit();
		try (OutputStream out = new FileOutputStream(f)) {
			Bitmap.createBitmap(px, 400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 95, out);
		}
		return f;
	}

	static CropingPictureActivity crop(File f) {
		return buildActivity(CropingPictureActivity.class, new Intent().putExtra("image-path", f.getPath()).putExtra("scale", true)
				.putExtra("outputX", 200).putExtra("outputY", 300).putExtra("aspectX", 2).putExtra("aspectY", 3)).setup().get();
	}

	static ShadowActivity.IntentForResult choose(Activity form, int item) {
		form.findViewById(R.id.imageButton2).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
		return shadowOf(form).getNextStartedActivityForResult();
	}

	static void type(Activity a, int id, String s) {
		for (char c : s.toCharArray()) ((EditText) a.findViewById(id)).append("" + c);
	}

	static String texts(Activity a, int... ids) {
		String s = "";
		for (int id : ids) s += ((TextView) a.findViewById(id)).getText() + "|";
		return s;
	}

	static int width(Activity a, int id) {
		return ((BitmapDrawable) ((ImageView) a.findViewById(id)).getDrawable()).getBitmap().getWidth();
	}

	static String forResult(Activity a) {
		var r = shadowOf(a).getNextStartedActivityForResult();
		return extras(r.intent) + r.requestCode;
	}

	static String extras(Intent i) {
		var m = new TreeMap<String, Object>();
		for (String k : i.getExtras().keySet()) m.put(k, i.getExtras().get(k));
		return i.getComponent().getShortClassName() + m;
	}

	static String next(Activity a) {
		return shadowOf(a).getNextStartedActivity().getComponent().getShortClassName();
	}

	static void ended(Activity a, int code) {
		assertTrue(a.isFinishing());
		assertEquals(code, shadowOf(a).getResultCode());
	}

	@Test
	public void formTakesGalleryAndCameraPhotosViaCropToCard() throws Exception {
		var form = buildActivity(AadharCardCreateActivity.class).setup().get();
		TestApp.shown(form, R.id.editText1, R.id.editText2, R.id.editText3, R.id.radioGroup1, R.id.imageButton1, R.id.imageButton2);
		type(form, R.id.editText3, "123456789012");
		assertEquals("1234 5678 9012|", texts(form, R.id.editText3));
		((RadioButton) form.findViewById(R.id.radio1)).setChecked(true);
		assertFalse(((RadioButton) form.findViewById(R.id.radio0)).isChecked());

		var pick = choose(form, 1);
		assertEquals(Intent.ACTION_PICK + 1, pick.intent.getAction() + pick.requestCode);
		Uri picked = Uri.parse("content://media/1");
		byte[] jpeg = Files.readAllBytes(photo().toPath());
		shadowOf(form.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(jpeg));
		shadowOf(form).receiveResult(pick.intent, RESULT_OK, new Intent().setData(picked));
		String temp = new File(form.getFilesDir(), "temp.jpg").getPath(); // storage: unmounted
		assertArrayEquals(jpeg, Files.readAllBytes(new File(temp).toPath()));
		String cropping = ".CropingPictureActivity{aspectX=2, aspectY=3, image-path=" + temp + ", outputX=200, outputY=300, scale=true}3";
		assertEquals(cropping, forResult(form));

		var camera = choose(form, 0);
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE + 2, camera.intent.getAction() + camera.requestCode);
		assertEquals(PhotoUris.fallbackUri, camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
		Files.write(new File(temp).toPath(), jpeg);
		shadowOf(form).receiveResult(camera.intent, RESULT_OK, null);
		Intent toCrop = shadowOf(form).peekNextStartedActivityForResult().intent;
		assertEquals(cropping, forResult(form));

		var cropper = buildActivity(CropingPictureActivity.class, toCrop).setup().get();
		cropper.findViewById(R.id.crop_save).performClick();
		shadowOf(form).receiveResult(toCrop, RESULT_OK, shadowOf(cropper).getResultIntent());
		assertEquals(View.VISIBLE, form.findViewById(R.id.imageView1).getVisibility());
		assertEquals(200, width(form, R.id.imageView1));

		type(form, R.id.editText1, "Asha");
		type(form, R.id.editText2, "01/02/1990");
		form.findViewById(R.id.imageButton1).performClick();
		assertEquals(".AadharcardViewActivity{dob=01/02/1990, gen=Female, idno=1234 5678 9012, name=Asha, pa=" + temp + "}",
				extras(shadowOf(form).getNextStartedActivity()));
	}

	@Test
	public void cropSavesCentredTwoByThreeAt200x300() throws Exception {
		File f = photo();
		CropingPictureActivity a = crop(f);
		a.findViewById(R.id.crop_save).performClick();
		ended(a, RESULT_OK);
		assertEquals(f.getPath(), shadowOf(a).getResultIntent().getStringExtra("image-path"));
		Bitmap out = BitmapFactory.decodeFile(f.getPath());
		assertEquals("200x300", out.getWidth() + "x" + out.getHeight());
		for (int x : new int[] {6, 100, 193}) // only the blue middle is kept
			assertEquals(0xff0000c0, out.getPixel(x, 150) & 0xffc0c0c0);
	}

	static AadharcardViewActivity card(String gender, File photo) {
		return buildActivity(AadharcardViewActivity.class, new Intent().putExtra("name", "Asha").putExtra("dob", "01/02/1990")
				.putExtra("idno", "1234 5678 9012").putExtra("gen", gender).putExtra("pa", photo.getPath())).setup().get();
	}

	@Test
	public void cardShowsFieldsSavesToMyCreationsAndSharesIt() throws Exception {
		File pic = photo();
		assertEquals("पुरुष |", texts(card("Male", pic), R.id.textView10));
		var card = card("Female", pic);
		assertEquals("Asha|01/02/1990|Female|1234 5678 9012|महिला |",
				texts(card, R.id.textView4, R.id.textView5, R.id.textView6, R.id.textView7, R.id.textView10));
		assertEquals(400, width(card, R.id.imageView1));
		View ly = card.findViewById(R.id.ly);
		TestApp.waitFor(() -> ly.getVisibility() == View.VISIBLE);
		TestApp.shown(card, R.id.ly, R.id.imageButton1, R.id.imageButton2, R.id.imageButton3);
		assertFalse(ShadowDialog.getLatestDialog().isShowing()); // loading

		File folder = new File(Environment.getExternalStorageDirectory(), AppConfig.saveFolderName);
		assertTrue(folder.createNewFile()); // a file where the folder goes: the write fails
		card.findViewById(R.id.imageButton2).performClick();
		assertEquals("Unable to save the image", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(card).peekNextStartedActivity());
		assertTrue(folder.delete());
		card.findViewById(R.id.imageButton2).performClick();
		assertEquals("Saved Successfully", ShadowToast.getTextOfLatestToast());
		File saved = new File(AppConfig.savedImagePath);
		assertTrue(saved.getName().startsWith("FakeAadhar_ "));
		var mine = buildActivity(MyCreationActivity.class).setup().get();
		assertEquals(saved.getPath(), ((GridView) mine.findViewById(R.id.grv_mycreation)).getAdapter().getItem(0));

		var share = buildActivity(Share_activity.class, shadowOf(card).peekNextStartedActivity()).setup().get();
		assertEquals(".Share_activity", next(card));
		assertEquals(saved.getPath() + "|", texts(share, R.id.text_path));
		assertEquals(BitmapFactory.decodeFile(saved.getPath()).getWidth(), width(share, R.id.imgphoto));
		share.findViewById(R.id.img_more).performClick();
		Intent send = shadowOf(share).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals(Uri.fromFile(saved), send.getParcelableExtra(Intent.EXTRA_STREAM));

		card.findViewById(R.id.imageButton3).performClick();
		assertEquals(".Splash", next(card));
		card.onBackPressed();
		assertEquals(".Splash", next(card));
	}

	@Test
	public void submitToastsEachMissingFieldAndPhoto() {
		var form = buildActivity(AadharCardCreateActivity.class).setup().get();
		String[] toasts = {"Name is Required..!", "Date of Birth is Required..!", "Id Number is Required..!",
				"You have not selected any image"};
		for (int i = 0; i < 4; i++) {
			form.findViewById(R.id.imageButton1).performClick();
			assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
			if (i < 3) type(form, new int[] {R.id.editText1, R.id.editText2, R.id.editText3}[i], "1");
		}
		assertNull(shadowOf(form).getNextStartedActivity());
	}

	@Test
	public void cropCancelAndUnreadableImageReturnCanceled() throws Exception {
		CropingPictureActivity a = crop(photo());
		a.findViewById(R.id.crop_cancel).performClick();
		ended(a, RESULT_CANCELED);
		CropingPictureActivity b = crop(Files.write(photo().toPath(), "junk".getBytes()).toFile());
		assertEquals("Unable to load the image", ShadowToast.getTextOfLatestToast());
		ended(b, RESULT_CANCELED);
	}
}
