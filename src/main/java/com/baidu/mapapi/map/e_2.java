/*
 * Builds d_2 objects from a resource id, an asset name, an app-private file, a filesystem path or
 * a rendered View. Every loader decodes a Bitmap, passes it to e, then recycles the decoded
 * bitmap. O, aD, aE and aF first fetch a context from com.baidu.mapapi.a_2.getContext() and return
 * null when it is null, while aG and g need none. aE also scales the asset by screen density
 * before wrapping it.
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.view.View;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

 public class e_2 {
    
     /**
      * Returns null when there is no context or when the resource does not decode to a bitmap.
      */
     public static d_2 O(int resourceId) {
         Context context = com.baidu.mapapi.a_2.getContext();
         if (context != null) {
             Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resourceId);
             if (bitmap == null) return null;
             d_2 ret = e(bitmap);
             // Recycled right after e returns, so this method keeps no reference to the decoded
             // bitmap.
             bitmap.recycle();
             return ret ;
         }

         return null;
     }

     /**
      * Any exception from loading the asset or building the result is printed and turned into a
      * null return.
      */
     public static d_2 aD(String assetName) {
         Context context = com.baidu.mapapi.a_2.getContext();
         if (context == null) return null;
         Bitmap bitmap;
         try {
        	 bitmap = com.baidu.platform.comapi.a_2.f(assetName,context);
        	 d_2 ret = e(bitmap);
        	 assert bitmap != null;
        	 bitmap.recycle();
        	 return ret;
         } catch (Exception e) {
             e.printStackTrace();
             return null;
         }
     }

     /**
      * With a reported density of 640 the asset is scaled 2x, so a 20x30 image becomes 40x60.
      * Above 320 up to 480 it is scaled 1.5x, so 20x30 becomes 30x45. At 320 or below it is
      * wrapped unscaled.
      */
     public static d_2 aE(String assetName){
         Context context = com.baidu.mapapi.a_2.getContext();
         if (context == null) return null;
         Bitmap bitmap;
         try {
        	 bitmap = com.baidu.platform.comapi.a_2.f(assetName,context);
        	 if (bitmap == null) 
        		 return null;
        	 d_2 ret;
        	 Bitmap tmpBitmap = null;
        	 // scale the asset up on high-density screens
        	 int deviceDpi = com.baidu.mapapi.c.e_2.ev();
        	 if(deviceDpi > 480){
        		 Matrix mtx = new Matrix();
        		 mtx.postScale(2,2);
        		 tmpBitmap = Bitmap.createBitmap(bitmap,0, 0, bitmap.getWidth(), bitmap.getHeight(), mtx, true);
        		 ret = e(tmpBitmap);
        	 }else if(deviceDpi > 320 && deviceDpi <= 480){
        		 Matrix mtx = new Matrix();
        		 mtx.postScale(1.5f,1.5f);
        		 tmpBitmap = Bitmap.createBitmap(bitmap,0, 0, bitmap.getWidth(), bitmap.getHeight(), mtx, true);
        		 ret = e(tmpBitmap);
        	 }else if(deviceDpi > 120){
        		 ret = e(bitmap);
        	 }else{
        		 ret = e(bitmap);
        	 } 
        	
        	 // Both the decoded asset and any scaled copy are recycled once the result exists;
        	 // tmpBitmap stays null on the unscaled branches.
        	 bitmap.recycle();
        	 if(tmpBitmap != null)
        	 	tmpBitmap.recycle();
        	 return ret;
         } catch (Exception e) {
             e.printStackTrace();
             return null;
         }
     }
    
     /**
      * Opens the name in the app's private files directory; a null or empty name, missing context,
      * missing file or undecodable data all yield null.
      */
     public static d_2 aF(String internalPath) {
         if (internalPath == null || internalPath.equals("")) return null;
         FileInputStream fis;
         Bitmap bitmap;
         try {
             Context context = com.baidu.mapapi.a_2.getContext();
             if(context != null) {
                 fis = context.openFileInput(internalPath);
                 bitmap = BitmapFactory.decodeStream(fis);
                 fis.close();
                 if (bitmap == null) return null;
                 d_2 ret = e(bitmap);
                 bitmap.recycle();
                 return ret;
             }

             return null;
         } catch (FileNotFoundException e) {
             e.printStackTrace();
         } catch (IOException e) {
             e.printStackTrace();
         }

         return null;
     }
    
     /**
      * Decodes straight from a filesystem path without a context and returns null when decoding
      * fails.
      */
     public static d_2 aG(String fileName) {
         Bitmap bitmap = BitmapFactory.decodeFile(fileName);
         if (bitmap == null || bitmap == null) return null;
         d_2 ret = e(bitmap);
         bitmap.recycle();
         return ret;
     }


    
     /**
      * Every loader funnels through here: null in gives null out, otherwise a new d_2 built from
      * the bitmap.
      */
     public static d_2 e(Bitmap bitmap) {
         if (bitmap == null) return null;
         return new d_2(bitmap);
     }

     public static d_2 g(View view) {
         if (view == null) return null;

         // render the view at its natural size into the drawing cache
         view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec
                 .makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
         // Layout uses the measured width and height, so measure must run before it.
         view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());

         view.buildDrawingCache();
         Bitmap bitmap = view.getDrawingCache();
         d_2 descriptor = e(bitmap);
         if (bitmap != null) bitmap.recycle();

         // The cache bitmap was already recycled, so the cache is torn down instead of being left
         // on the view.
         view.destroyDrawingCache();

         return descriptor;
     }
 }
