package vdm.fakeadharcardmaker;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import unnamed.AppConfig;
import unnamed.PhotoUris;

public class AadharCardCreateActivity extends Activity {
	EditText nameInput,dobInput,idInput;
	String name,dateOfBirth,idNumber,gender;
	ImageButton photoButton,submitButton;
	ImageView photoView;
	RadioGroup genderGroup;
	RadioButton radioMale,radioFemale,selectedGender;
	private File tempPhotoFile =null;
	boolean photoSelected=false;
  
	@Override
	public void onBackPressed() {
		Intent intent=new Intent(this, vdm.fakeadharcardmaker.Splash.class);
		startActivity(intent);	
	}
	
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_create_aadhar);
		
		RelativeLayout adContainer = findViewById(R.id.adViewContainer_Banner);
		if(AppConfig.canShowAds(this))
		{
			adContainer.setVisibility(View.VISIBLE);
			final AdView adView = new AdView(this, AppConfig.facebookPlacementId, AdSize.BANNER_320_50);
			adContainer.addView(adView);
			adView.loadAd();
		}
		
		nameInput=findViewById(R.id.editText1);
		dobInput=findViewById(R.id.editText2);
		idInput=findViewById(R.id.editText3);
		submitButton=findViewById(R.id.imageButton1);
		photoButton=findViewById(R.id.imageButton2);
		photoView=findViewById(R.id.imageView1);
		genderGroup=findViewById(R.id.radioGroup1);
		radioMale =findViewById(R.id.radio0);
        radioFemale =findViewById(R.id.radio1);
		
        radioMale.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            	if(isChecked)
            	radioFemale.setChecked(false);
            }
        });
        radioFemale.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            	if(isChecked)
                radioMale.setChecked(false);
            }
        });
		
        // Groups the id number into blocks of four digits separated by spaces
        idInput.addTextChangedListener(new TextWatcher() {
        	 
    		@Override
    		public void onTextChanged(CharSequence s, int start, int before,int count) {
    		}
    		@Override
    		public void beforeTextChanged(CharSequence s, int start, int count,int after) {
    		}
    		
    		@Override
    		public void afterTextChanged(Editable mEdittable) {
    			
    			if (mEdittable.length() > 0 && (mEdittable.length() % 5) == 0) {
    				final char c = mEdittable.charAt(mEdittable.length() - 1);
    				if (' ' == c) {
    					mEdittable.delete(mEdittable.length() - 1,mEdittable.length());
    				}
    			}
    			if (mEdittable.length() > 0 && (mEdittable.length() % 5) == 0) {
    				char c = mEdittable.charAt(mEdittable.length() - 1);
    				if (Character.isDigit(c)&& TextUtils.split(mEdittable.toString(),String.valueOf(' ')).length <= 3) {
    				    mEdittable.insert(mEdittable.length() - 1,String.valueOf(' '));
    				}
    			}
    		}
    	 
    	});
		
		submitButton.setOnClickListener(new View.OnClickListener() { 
			public void onClick(View v) { 
				int selectedId = genderGroup.getCheckedRadioButtonId();
                selectedGender =findViewById(selectedId);
               
				if(nameInput.getText().toString().length()==0)
				{
					Toast.makeText(getApplicationContext(), "Name is Required..!", Toast.LENGTH_LONG).show();
				}
				else if(dobInput.getText().toString().length()==0)
				{
					Toast.makeText(getApplicationContext(), "Date of Birth is Required..!", Toast.LENGTH_LONG).show();
				}
				else if(idInput.getText().toString().length()==0)
				{
					Toast.makeText(getApplicationContext(), "Id Number is Required..!", Toast.LENGTH_LONG).show();
				}
				else 
				{
				
				 name=nameInput.getText().toString();
				 dateOfBirth=dobInput.getText().toString();
			     idNumber=idInput.getText().toString();
				 gender=selectedGender.getText().toString();
				 
				
				if(photoSelected)
				{
				Intent intent=new Intent(AadharCardCreateActivity.this, vdm.fakeadharcardmaker.AadharcardViewActivity.class);
				intent.putExtra("name", name);
				intent.putExtra("dob", dateOfBirth);
				intent.putExtra("idno", idNumber);
				intent.putExtra("gen", gender);
				intent.putExtra("pa", tempPhotoFile.getAbsolutePath());
				
				startActivity(intent);
				}
				else
				{
					Toast.makeText(getApplicationContext(), "You have not selected any image" , Toast.LENGTH_LONG).show();
				}
				
				}

				
			}
		});
		
		if(Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()))
		{
			tempPhotoFile =  new File(Environment.getExternalStorageDirectory(), "temp.jpg");
		}
		else tempPhotoFile =  new File(this.getFilesDir(), "temp.jpg");
		if(tempPhotoFile.exists())tempPhotoFile.delete();
		
		photoButton.setOnClickListener(new View.OnClickListener() { 
			public void onClick(View v) { 
		
				final String [] items			= new String [] {"Take Photo", "Choose from Gallery", "Cancel"};				
				AlertDialog.Builder builder		= new AlertDialog.Builder(AadharCardCreateActivity.this);

				builder.setTitle("Add Profile Photo..! ");
				builder.setItems(items, new DialogInterface.OnClickListener() {
					public void onClick( DialogInterface dialog, int item ) { 
						
						switch(item)
						{

						case 0:
							Intent intent	= new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
							try 
							{ 
								intent.putExtra(MediaStore.EXTRA_OUTPUT,
										Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) ? Uri.fromFile(tempPhotoFile) : PhotoUris.fallbackUri);
								intent.putExtra("return-data", true);
								startActivityForResult(intent, 2); 
							} catch (ActivityNotFoundException e) 
							{ 
								Log.d("Splash", "cannot take picture", e);
							}
							break;
						
						case 1:
							Intent photoPickerIntent = new Intent(Intent.ACTION_PICK);
						    photoPickerIntent.setType("image/*");
						    startActivityForResult(photoPickerIntent, 1);
							break;
						
						default:
							break;
						}
					}
				} );
				
				AlertDialog dialog	= builder.create();
				dialog.show();
			}
		});
		
		photoView.setOnClickListener(new View.OnClickListener() { 
			public void onClick(View v) { 
				
				final String [] items			= new String [] {"Take Photo", "Choose from Gallery", "Cancel"};				
				AlertDialog.Builder builder		= new AlertDialog.Builder(AadharCardCreateActivity.this);

				builder.setTitle("Add Profile Photo..! ");
				builder.setItems(items, new DialogInterface.OnClickListener() {
					public void onClick( DialogInterface dialog, int item ) { 
						
						switch(item){

						case 0:
							Intent intent	= new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
							try 
							{ 
								intent.putExtra(MediaStore.EXTRA_OUTPUT,
										Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) ? Uri.fromFile(tempPhotoFile) : PhotoUris.fallbackUri);
								intent.putExtra("return-data", true);
								startActivityForResult(intent, 2); 
							} catch (ActivityNotFoundException e) 
							{ 
								Log.d("Splash", "cannot take picture", e);
							}
							break;

						case 1:
							Intent photoPickerIntent = new Intent(Intent.ACTION_PICK);
						    photoPickerIntent.setType("image/*");
						    startActivityForResult(photoPickerIntent, 1);
							break;

						default:
							break;
						}
					}
				} );
				AlertDialog dialog	= builder.create();
				dialog.show();
			}
		});
	}

	public static void copyStream(InputStream input, OutputStream output)
			throws IOException {

		byte[] buffer = new byte[1024];
		int count;

		while ((count = input.read(buffer)) != -1)
		{
			output.write(buffer, 0, count);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		if(resultCode!=RESULT_OK)return;

		switch(requestCode){
		case 1: 
			try {
				Uri path = data.getData();
				InputStream inputStream = getContentResolver().openInputStream(path);
				FileOutputStream fileOutputStream = new FileOutputStream(tempPhotoFile);
				copyStream(inputStream, fileOutputStream);
				fileOutputStream.close();
				inputStream.close();
				startCropping();
			}
			catch (Exception e) 
			{
				Log.e("Splash", "Error while creating temp file", e);
			}
			break;
		
		case 2:
			startCropping();
			break;

		case 3:
			final String path = data.getStringExtra("image-path");
			if(path!=null)
			{
				
			Bitmap bitmap = BitmapFactory.decodeFile(tempPhotoFile.getPath());
			
			photoView.setVisibility(View.VISIBLE);
			photoView.setImageBitmap(bitmap);
			photoSelected=true;
			
			}
			else return;
			
		}
		
		super.onActivityResult(requestCode, resultCode, data);
	}

	private void startCropping() {
		Intent intent = new Intent(AadharCardCreateActivity.this, CropingPictureActivity.class);
		intent.putExtra("image-path", tempPhotoFile.getPath());
		intent.putExtra("scale", true);
		Display display = getWindowManager().getDefaultDisplay();
		Point size = new Point();

		display.getSize(size);
		int width = size.x;
		int height = size.y;

		intent.putExtra("outputX",200);
		intent.putExtra("outputY",300);
		intent.putExtra("aspectX",2);
		intent.putExtra("aspectY",3);

		startActivityForResult(intent, 3);
	}


}
