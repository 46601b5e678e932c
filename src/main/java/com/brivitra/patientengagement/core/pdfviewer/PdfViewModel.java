package com.brivitra.patientengagement.core.pdfviewer;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.brivitra.patientengagement.core.utilities.file.FileUtil;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class PdfViewModel extends ViewModel {

    private MutableLiveData<File> _pdfFile = new MutableLiveData<>();

    // the last Uri passed to setUri, used to skip repeated requests for the same source
    private Uri _fileUri;

    private PdfDownload _activeDownload;

    @Override
    protected void onCleared() {
        super.onCleared();
        if (_activeDownload != null) {
            _activeDownload._viewModel = null;
            _activeDownload.cancel(true);
            _activeDownload = null;
        }
        // Whatever file is held gets deleted, including a caller's own file passed in by file Uri.
        deleteFile();
    }

    /* package */ void setUri(Uri fileUri, Context context) {
        // A file that vanished after being delivered, for example through deleteFile after
        // display, resets the state while no download is running. The same Uri is then fetched
        // again instead of being skipped as a repeat.
        if (_pdfFile.getValue() != null && !_pdfFile.getValue().exists() && _activeDownload == null) {
            //revert to unloaded state in case our copy got deleted
            _pdfFile.postValue(null);
            _fileUri = null;
        }

        if (fileUri == null) { // reset the state if passed a null uri
            _fileUri = null;
            if (_pdfFile.getValue() != null) {
                 _pdfFile.postValue(null);
            }
        } else if (!fileUri.equals(_fileUri)) { // don't change the state or do anything unless we had something new passed in
            _fileUri = fileUri;

            String scheme = fileUri.getScheme();
            // File Uris are used in place without copying, http and https sources are downloaded,
            // and any other scheme posts null, which the fragment reports as a download failure.
            if ("file".equals(scheme) && fileUri.getPath() != null) {
                File file = new File(fileUri.getPath());
                _pdfFile.postValue(file);
            } else if ("http".equals(scheme) || "https".equals(scheme)) {
                doAsyncDownload(fileUri, context);
            } else {
                _pdfFile.postValue(null);
            }
        }
    }

    /* package */ MutableLiveData<File> getPdfFileHolder() {
        return _pdfFile;
    }

    /* package */ void deleteFile() {
        File pdfFile = _pdfFile.getValue();
        if (pdfFile != null && pdfFile.exists()) {
            pdfFile.delete();
        }
    }
    /**
     * @exclude
     *
     * Writes the contents of a byte stream to a temp file in the cache directory, and creates a Uri for that file.
     *
     * @param is InputStream containing the bytes of the file to cache.
     * @param cacheDirectory The cache directory in which to write to file.
     * @return The file Uri, or null in the case of failure.
     */
    static Uri byteStreamToTempFile(InputStream is, File cacheDirectory) {
        Uri tempFile = null;
        File file = null;
        BufferedOutputStream os = null;
        try {
            // Copies in 16384-byte chunks. Only numRead bytes are written, because the last read
            // usually fills part of the buffer.
            byte[] bytes = new byte[16384];
            int numRead;

            // With a null suffix, createTempFile names the file "PDF_" plus a generated part and
            // ".tmp".
            file = File.createTempFile("PDF_", null, cacheDirectory);
            os = new BufferedOutputStream(new FileOutputStream(file));
            while ((numRead = is.read(bytes)) != -1) {
                os.write(bytes, 0, numRead);
            }
            os.flush();

            tempFile = Uri.fromFile(file);
        } catch (Exception e) {
            // fail quietly
        } finally {
            if (null !=os) {
                try {
                    os.close();
                } catch (IOException e) {
                    // fail quietly
                }
            }
            if (tempFile == null && file != null) {
                file.delete();
            }
        }
        return tempFile;
    }

    /**
     * Downloads remote PDF file asynchronously and saves the file to disk.
     * @param fileUri Uri to download the PDF file from.
     * @param context Context to get file cache directory.
     */
    private void doAsyncDownload(Uri fileUri, Context context) {

        _activeDownload = new PdfDownload(this, FileUtil.getDirectory(context, FileUtil.FileType.MYCHART_INTERNAL_CACHE));
        URL url;
        try {
            url = new URL(fileUri.toString());
            // AsyncTask.execute has to be called on the main thread, as it is from onCreate
            // through setUri.
            _activeDownload.execute(url);
        } catch (MalformedURLException e) {
            _activeDownload = null;
            _pdfFile.postValue(null); // indicates failure to download
        }
    }

    private static class PdfDownload  extends AsyncTask<URL, Void, File> {

        private PdfViewModel _viewModel;
        private File _cacheDirectory;

        PdfDownload(PdfViewModel pdfViewModel, File cacheDirectory) {
            _viewModel = pdfViewModel;
            _cacheDirectory = cacheDirectory;
        }

        @Override
        protected File doInBackground(URL... urls) {
            if (urls.length == 0) {
                return null;
            }
            URL url = urls[0];
            HttpURLConnection urlConnection = null;
            Uri contentUri = null;
            try {
                urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setRequestMethod("GET");
                urlConnection.connect();

                InputStream in = urlConnection.getInputStream();
                contentUri = byteStreamToTempFile(in, _cacheDirectory);
            } catch (IOException e) {
                // we'll fall through using the null contentUri
            } finally {
                if (urlConnection != null) {
                    try {
                        urlConnection.getInputStream().close();
                    } catch (IOException e) {
                        // fail quietly
                    }
                    urlConnection.disconnect();
                }
            }
            // Any IOException or write failure leaves contentUri null, and the resulting null is
            // posted as a download failure.
            if (contentUri != null && contentUri.getPath() != null) {
                return new File(contentUri.getPath());
            }
            return null;
        }

        @Override
        protected void onPostExecute(File pdfFile) {
           if (_viewModel != null) {
               // This runs on the main thread. _activeDownload is cleared first so setUri's
               // missing-file check applies again.
               _viewModel._activeDownload = null;
               _viewModel.getPdfFileHolder().postValue(pdfFile);
           }
        }

        @Override
        protected void onCancelled(File pdfFile) {
            if (pdfFile != null) {
                pdfFile.delete();
            }
        }
    }
}
