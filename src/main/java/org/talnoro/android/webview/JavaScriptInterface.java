/*
 * Moves files from a WebView page into device storage. getBase64StringFromBlobUrl builds a
 * javascript: URL. When loaded in the page, that script fetches a blob URL, turns it into a Base64
 * data URL and calls Android.getBase64FromBlobData, so this object must be registered on the
 * WebView under the name Android. The callback hands the data URL and a type tag to the converter.
 * The converter picks an extension and MIME type from the data URL prefix and decodes the payload
 * into the shared asBytes field, then saves it to Downloads or to the image store. Results reach
 * the user only as Toast messages, never as return values.
 */
package org.talnoro.android.webview;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.icu.text.SimpleDateFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Locale;
import java.util.Objects;

public class JavaScriptInterface {

    /**
     * Used for every Toast and for the content resolver in the gallery path.
     */
    private Context context;
    /**
     * Holds the latest decoded payload; each supported format overwrites it, and a rejected format
     * leaves the previous bytes in place.
     */
    byte[] asBytes;

    public JavaScriptInterface(Context context) {
        this.context = context;
    }

    /**
     * Only methods carrying this annotation can be called from page script; this one is the target
     * the generated script calls back into.
     */
    @JavascriptInterface
    public void getBase64FromBlobData(String base64Data, String type) throws IOException {
        convertBase64StringToByteAndStoreIt(base64Data, type);
    }

    /**
     * Returns script text meant to be loaded as a URL in the WebView. Only input starting with
     * "blob" gets the fetch script; anything else gives a script that only logs to the console,
     * and a null blobUrl throws NullPointerException here. blobUrl and type are pasted into the
     * script as literals. The XHR reads the blob, FileReader turns it into
     * "data:<mime>;base64,<payload>", and that string plus type come back through
     * getBase64FromBlobData. A response status other than 200 produces no callback.
     */
    public static String getBase64StringFromBlobUrl(String blobUrl, String type) {
        if (blobUrl.startsWith("blob")) {
            return
                    "javascript: var xhr = new XMLHttpRequest();" +
                    "xhr.open('GET', '" + blobUrl + "', true);" +
                    "xhr.setRequestHeader('Content-type','application/pdf');" +
                    "xhr.responseType = 'blob';" +
                    "xhr.onload = function(e) {" +
                    "    if (this.status == 200) {" +
                    "        var blobPdf = this.response;" +
                    "        var reader = new FileReader();" +
                    "        reader.readAsDataURL(blobPdf);" +
                    "        reader.onloadend = function() {" +
                    "            base64data = reader.result;" +
                    "            Android.getBase64FromBlobData(base64data, '" + type + "');" +
                    "        }" +
                    "    }" +
                    "};" +
                    "xhr.send();";
        }
        return "javascript: console.log('It is not a Blob URL');";
    }

    /**
     * Tests the input against a fixed list of data URL prefixes in order, and the first prefix it
     * contains wins. The anchored regex strips that prefix and the rest is decoded with Base64
     * flags 0 (DEFAULT). filename holds only the extension. Example: "data:image/png;base64,AAAA"
     * gives filename "png", mimetype "image/png" and asBytes decoded from "AAAA". A malformed
     * payload makes Base64.decode throw IllegalArgumentException, which is not caught here.
     */
    private void convertBase64StringToByteAndStoreIt(String base64PDf, String type) {
        String filename = "";
        String mimetype = "";
        if (base64PDf.contains("data:image/jpeg;base64,")){
            asBytes = Base64.decode(base64PDf.replaceFirst("^data:image/jpeg;base64,", ""), 0);
            filename = "jpg";
            mimetype = "image/jpeg";
        }else if (base64PDf.contains("data:image/png;base64,")){
            asBytes = Base64.decode(base64PDf.replaceFirst("^data:image/png;base64,", ""), 0);
            filename = "png";
            mimetype = "image/png";
        }else if (base64PDf.contains("data:image/bmp;base64,")){
            asBytes = Base64.decode(base64PDf.replaceFirst("^data:image/bmp;base64,", ""), 0);
            filename = "bmp";
            mimetype = "image/bmp";
        }else if (base64PDf.contains("data:image/tif;base64,")){
            asBytes = Base64.decode(base64PDf.replaceFirst("^data:image/tif;base64,", ""), 0);
            filename = "tif";
            mimetype = "image/tiff";
        }else if (base64PDf.contains("data:image/tiff;base64,")){
            asBytes = Base64.decode(base64PDf.replaceFirst("^data:image/tiff;base64,", ""), 0);
            filename = "tiff";
            mimetype = "image/tiff";
        }else if (base64PDf.contains("data:application/pdf;base64,")){
            asBytes = Base64.decode(base64PDf.replaceFirst("^data:application/pdf;base64,", ""), 0);
            filename = "pdf";
            mimetype = "application/pdf";
        }else if (base64PDf.contains("data:application/vnd.openxmlformats-officedocument.spreadsheetml.sheet;base64,")){
            asBytes = Base64.decode(base64PDf.replaceFirst("^data:application/vnd.openxmlformats-officedocument.spreadsheetml.sheet;base64,", ""), 0);
            filename = "xlsx";
            mimetype = "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet";
        }else if (base64PDf.contains("data:application/vnd.openxmlformats-officedocument.wordprocessingml.document;base64,")){
            asBytes = Base64.decode(base64PDf.replaceFirst("^data:application/vnd.openxmlformats-officedocument.wordprocessingml.document;base64,", ""), 0);
            filename = "docx";
            mimetype = "application/vnd.openxmlformats-officedocument.wordprocessingml.document";
        }else if (base64PDf.contains("data:application/vnd.openxmlformats-officedocument.presentationml.presentation;base64,")){
            asBytes = Base64.decode(base64PDf.replaceFirst("^data:application/vnd.openxmlformats-officedocument.presentationml.presentation;base64,", ""), 0);
            filename = "pptx";
            mimetype = "application/vnd.openxmlformats-officedocument.presentationml.presentation";
        }else if (base64PDf.contains("data:application/vnd.ms-excel;base64,")){
            asBytes = Base64.decode(base64PDf.replaceFirst("^data:application/vnd.ms-excel;base64,", ""), 0);
            filename = "csv";
            mimetype = "application/vnd.ms-excel";
        }else if (base64PDf.contains("data:text/html;base64,")){
            asBytes = Base64.decode(base64PDf.replaceFirst("^data:text/html;base64,", ""), 0);
            filename = "html";
            mimetype = "text/html";
        }else if (base64PDf.contains("data:text/plain;base64,")){
            asBytes = Base64.decode(base64PDf.replaceFirst("^data:text/plain;base64,", ""), 0);
            filename = "txt";
            mimetype = "text/plain";
        }else{
            Toast.makeText(context, "Format not supported", Toast.LENGTH_LONG).show();
            return;
        }
        // The two checks are independent; a type other than "download" or "gallery" decodes the
        // data but saves nothing.
        if(type.equals("download")){
            saveImageToInternalStorage(asBytes, filename);
        }
        if(type.equals("gallery")){
            saveImageToGallery(asBytes, filename, mimetype);
        }
    }

    /**
     * Writes the bytes as-is to the public Downloads directory under the name
     * kpwa_<yyyyMMdd_HHmmss>.<ext>. With append false, two saves of the same extension within one
     * second share a name, so the later one replaces the earlier.
     */
    private void saveImageToInternalStorage(byte[] asBytes, String filename) {
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(System.currentTimeMillis());
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/kpwa_" + timeStamp + "." + filename);
        FileOutputStream os = null;
        try {
            os = new FileOutputStream(file, false);
            os.write(asBytes);
            os.flush();
            os.close();
            Toast.makeText(context, "File saved to Downloads folder", Toast.LENGTH_SHORT).show();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            Toast.makeText(context, "Could not save file to Downloads folder", Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(context, "Could not save file to Downloads folder", Toast.LENGTH_SHORT).show();
        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * The guard chain lets only jpg, png, bmp, tif and tiff through; every other extension returns
     * early with its own toast.
     */
    private void saveImageToGallery(byte[] asBytes, String filename, String mimetype) {
        if (filename.equals("pdf")){
            Toast.makeText(context, "PDF files cannot be saved to Gallery", Toast.LENGTH_SHORT).show();
            return;
        }
        if (filename.equals("xlsx")){
            Toast.makeText(context, "Excel files cannot be saved to Gallery", Toast.LENGTH_SHORT).show();
            return;
        }
        if (filename.equals("docx")){
            Toast.makeText(context, "Word files cannot be saved to Gallery", Toast.LENGTH_SHORT).show();
            return;
        }
        if (filename.equals("pptx")){
            Toast.makeText(context, "PowerPoint files cannot be saved to Gallery", Toast.LENGTH_SHORT).show();
            return;
        }
        if (filename.equals("csv")){
            Toast.makeText(context, "CSV files cannot be saved to Gallery", Toast.LENGTH_SHORT).show();
            return;
        }
        if (filename.equals("html")){
            Toast.makeText(context, "HTML files cannot be saved to Gallery", Toast.LENGTH_SHORT).show();
            return;
        }
        if (filename.equals("txt")){
            Toast.makeText(context, "Text files cannot be saved to Gallery", Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(System.currentTimeMillis());
            OutputStream fos;
            // On API 29 and above a MediaStore row is created under Pictures/KPWA and the original
            // bytes are streamed in unchanged, so the source format is kept.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                ContentResolver resolver = context.getContentResolver();
                ContentValues contentValues = new ContentValues();
                contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, "kpwa_" + timeStamp + "." + filename);
                contentValues.put(MediaStore.MediaColumns.MIME_TYPE, mimetype);
                contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + File.separator + "KPWA");
                Uri imageUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                // insert can return null; requireNonNull turns that into a NullPointerException,
                // which the outer catch reports as a toast.
                fos = resolver.openOutputStream(Objects.requireNonNull(imageUri));
                try {
                    fos.write(asBytes);
                    fos.flush();
                } catch (IOException e) {
                    try {
                        fos.close();
                    } finally {
                        resolver.delete(imageUri, null, null);
                    }
                    throw e;
                }
                fos.close();
                Objects.requireNonNull(fos);
                Toast.makeText(context, "Image saved to Gallery", Toast.LENGTH_SHORT).show();
            } else {
                // Below API 29 the bytes are decoded to a Bitmap and handed to insertImage with an
                // empty title and description, so the platform stores a re-encoded image rather
                // than the original bytes.
                Bitmap bitmap = BitmapFactory.decodeByteArray(asBytes, 0, asBytes.length);
                MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, "", "");
                Toast.makeText(context, "Image saved to Gallery", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            Toast.makeText(context, "Image not saved \n" + e.toString(), Toast.LENGTH_SHORT).show();
        }
    }
}
