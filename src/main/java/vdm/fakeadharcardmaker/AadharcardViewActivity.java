package vdm.fakeadharcardmaker;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import unnamed.AppConfig;
import unnamed.AdLoadListener;
import unnamed.AdRequestParams;
import unnamed.BannerSize;
import unnamed.BannerView;
import unnamed.InterstitialHelper;

public class AadharcardViewActivity extends Activity {

	String name,dateOfBirth,idNumber,gender,photoPath;
	TextView nameText,dobText,genderText,idText,genderLabel;
	ImageButton saveButton,homeButton,extraButton;
	ImageView photoView;
	RelativeLayout screenRoot;
	ProgressDialog loadingDialog;
	LinearLayout cardLayout;
	Bitmap screenshot;
	Context context = this;
	
	
    public static Bitmap captureView(View v) {
        Bitmap screenshot = null;
        if (v != null) {
            try {

            	screenshot 	= Bitmap.createBitmap(v.getMeasuredWidth(), v.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
                Canvas c 	= new Canvas(screenshot);
                v.draw(c);
            } catch (Exception e) 
            {
                Log.d("ScreenShotActivity", "Failed to capture screenshot because:" + e.getMessage());
            }
        }
        return screenshot;
    }  
	
	private void saveCard(){
    	
  		final InterstitialHelper helper;
		helper = new InterstitialHelper(this);

		helper.setAdUnitId(AppConfig.interstitialAdUnitId);
		AdRequestParams.Builder adBuilder = new AdRequestParams.Builder();
		adBuilder.addTestDevice(AdRequestParams.DEFAULT_TEST_DEVICE);
		adBuilder.addTestDevice("INSERT_YOUR_HASHED_DEVICE_ID_HERE");
		AdRequestParams request = adBuilder.build();
		helper.loadAd(request);

		if(helper.isLoaded()){helper.show();}

		helper.setAdListener(new AdLoadListener(){
		@Override
		public void onAdFailedToLoad(int errorCode) {}
		@Override
		public void onAdLoaded() {
			if(helper.isLoaded()){helper.show();}
		}});
    	
    	
    	
    	screenRoot.setDrawingCacheEnabled(true);
    	AppConfig.savedBitmap = screenRoot.getDrawingCache();

    	String dir=Environment.getExternalStorageDirectory().toString();
    	File dest= new File(dir+"/"+AppConfig.saveFolderName);
    	dest.mkdirs();
    	File f=new File(dest,"FakeAadhar_ "+System.currentTimeMillis()+".jpg") ;
    	AppConfig.savedImagePath=AppConfig.tempPath=f.getPath();
    	AppConfig.savedImageUri=Uri.parse(AppConfig.savedImagePath);

    	if (f.exists ()) f.delete (); 
    	try { 
    		if(!f.exists())                    
    			f.createNewFile();
    		FileOutputStream fo = new FileOutputStream(f);
    		boolean written = AppConfig.savedBitmap.compress(Bitmap.CompressFormat.JPEG, 80, fo);
    		fo.close();
    		screenRoot.setDrawingCacheEnabled(false);
    		if (!written) throw new IOException("The card image was not written");
    		Toast.makeText(getApplicationContext(), "Saved Successfully", Toast.LENGTH_SHORT).show();
    	} catch (Exception e) {
    		e.printStackTrace();
    		Toast.makeText(getApplicationContext(), "Unable to save the image", Toast.LENGTH_SHORT).show();
    		return;
    	}
    	
    	Intent intent;
	    intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
	    AppConfig.savedImageUri = Uri.fromFile(new File(AppConfig.savedImagePath));
	    intent.setData(AppConfig.savedImageUri);
	    this.sendBroadcast(intent);
    	
        Intent intent1 = new Intent(AadharcardViewActivity.this, vdm.fakeadharcardmaker.Share_activity.class);
        intent1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent1);
    }
	
	
	@Override
	public void onBackPressed() {
		Intent intent=new Intent(this, vdm.fakeadharcardmaker.Splash.class);
		startActivity(intent);	
	}
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_aadhar_card);
		
		if(AppConfig.canShowAds(this))
		{
		
		BannerView adView_content;

		// Create an ad.
		adView_content = new BannerView(this);
		adView_content.setAdSize(BannerSize.BANNER);
		adView_content.setAdUnitId(AppConfig.bannerAdUnitId);

		// Add the AdView to the view hierarchy.
		RelativeLayout layout = findViewById(R.id.adView);
		layout.addView(adView_content);
		
		AdRequestParams adRequest = new AdRequestParams.Builder().build();
		// Start loading the ad for the added AdView object.
		adView_content.loadAd(adRequest);

		}
		
		nameText=findViewById(R.id.textView4);
		dobText=findViewById(R.id.textView5);
		genderText=findViewById(R.id.textView6);
		idText=findViewById(R.id.textView7);
		genderLabel=findViewById(R.id.textView10);
		photoView=findViewById(R.id.imageView1);
		extraButton=findViewById(R.id.imageButton1);
		saveButton=findViewById(R.id.imageButton2);
		homeButton=findViewById(R.id.imageButton3);
		screenRoot=findViewById(R.id.screenroot);
		cardLayout=findViewById(R.id.ly);
		
    	Intent receiverIntent=getIntent();
    	
    	name=receiverIntent.getStringExtra("name").toString();
    	dateOfBirth=receiverIntent.getStringExtra("dob").toString();
    	idNumber=receiverIntent.getStringExtra("idno").toString();
    	gender=receiverIntent.getStringExtra("gen").toString();
    	photoPath=receiverIntent.getStringExtra("pa").toString();
    	
    	nameText.setText(name);
    	dobText.setText(dateOfBirth);
    	genderText.setText(gender);
    	idText.setText(idNumber);
    	
    	if(gender.equals("Male"))
    	{
    	    genderLabel.setText("पुरुष ");
    	}
    	else
    	{
    		gender="Female";
    		genderLabel.setText("महिला ");
    	}
    	photoView.setImageBitmap(BitmapFactory.decodeFile(photoPath));
    	
    	loadingDialog = ProgressDialog.show(AadharcardViewActivity.this, "",	"Loading...");
    	
     	new  Thread(){
    		public void run(){
    			try
    			{
    			Thread.sleep(2000);

    		    cardLayout.postDelayed(new Runnable() {
    			@Override
    			public void run() 
    			{
    				if (!cardLayout.isPressed()) 
    			    {
    			    cardLayout.setVisibility(View.VISIBLE);
    			    }
    			}
    						}, 100);
    			  
    			}
    			catch(Exception e)
    			{
    				Log.e("tag", e.getMessage());
    			}
    			loadingDialog.dismiss();
    		}
    	}.start();
 
    	new Thread(){
    		public void run() {
    	        

    	        try {
    	        	
    	                Thread.sleep(3000);

    	        } catch (InterruptedException e) {
    	                e.printStackTrace();
    	        }

    	        finally{
    	    		screenRoot.post(new Runnable() {
    	    	        @Override
    	    	        public void run() {
    	    	        	screenshot 	= captureView(screenRoot);
    	    	        }
    	    	    });

    	        }
    		}
    		}.start();
    	
    	saveButton.setOnClickListener(new View.OnClickListener() { 
			public void onClick(View v) { 
				
				saveCard();
			}
			
		});
    	
    	homeButton.setOnClickListener(new View.OnClickListener() { 
			public void onClick(View v) { 
				Intent intent=new Intent(AadharcardViewActivity.this, vdm.fakeadharcardmaker.Splash.class);
				startActivity(intent);
			}
    	});

	
	
	}
	
	@Override
	  protected void onPause() {
	    super.onPause();
	    
	  }

	  @Override
	  protected void onResume() {
	    
	    super.onResume();
	  }
	@Override
    protected void onDestroy() {
        super.onDestroy();
        
    }
}
