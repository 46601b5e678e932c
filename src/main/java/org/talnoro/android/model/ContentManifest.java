package org.talnoro.android.model;

import android.content.Context;
import android.content.res.AssetManager;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.Serializable;

import org.apache.commons.io.IOUtils;
import org.talnoro.android.Environment;
import org.talnoro.android.GHApplication;
import org.talnoro.android.model.content.Content;
import org.talnoro.android.model.content.ExpandableEntitiesCreator;
import org.talnoro.android.services.RestClient;
import org.talnoro.android.utilities.DownloadServicesUtil;
import org.talnoro.android.utilities.Logger;

public class ContentManifest implements Serializable
{
    /**
     * Must stay fixed so a GHContent.dat written earlier still deserializes.
     */
    private static final long serialVersionUID = 543187444169601973L;
    private static final String TAG_NAME = ContentManifest.class.getName();

    private Content content;

    private static transient Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();

    // Read archived content manifest from the filesystem
    public static synchronized ContentManifest unarchiveManifest()
    {
        ContentManifest result = null;

        FileInputStream fis = null;
        ObjectInputStream ois = null;
        try {
            fis = GHApplication.GetApplication().openFileInput("GHContent.dat");
            ois = new ObjectInputStream(fis);
            // A missing file, a class mismatch or a corrupt stream all land in the catch and leave
            // result null.
            result = ((ContentManifest)ois.readObject());
            ois.close();
        }
        catch (Exception e)
        {
            Logger.LogError(TAG_NAME, "unarchiveManifest: Failed to deserialize content manifest from the filesystem", e);
        }
        finally
        {
            DownloadServicesUtil.closeStreams(fis, ois);
        }

        // If the manifest is null, restore it to its original state
        if (result == null || result.getContent() == null)
        {
            // A manifest whose content is null counts as unusable too and triggers a fresh load.
            result = resetManifest();
        }
        return result;
    }

    // Return the manifest to its original, unedited state
    private static synchronized ContentManifest resetManifest()
    {
        ContentManifest result = null;
        Logger.LogDebug(Content.class.getName() + " resetManifest",
                "Resetting the manifest to its original state.", null);
        AssetManager am = GHApplication.GetApplication().getAssets();
        InputStream is = null;
        try
        {
            // The remote copy comes first; the bundled GHContent.json asset is read when the
            // fetch returns null or its data cannot be used.
            String content = RestClient.getRemoteFile(Environment.getCurrent().contentUpdateUrl);
            boolean readLocal = content == null;

            if (readLocal) // Something went wrong with the remote file and we can't use it.
            {
                is = am.open("GHContent.json");
                content = IOUtils.toString(is, "UTF-8");
            }
            try {
                // A parse failure or empty data in the remote copy falls back to the bundled asset;
                // if that fails too, result stays null and nothing is cached.
                result = ContentManifest.loadManifestFromJSON(content, GHApplication.GetApplication());
            }
            catch (EmptyContentException c)
            {
                Logger.LogDebug("EmptyContentException", "EmptyContentException in resetManifest", null);
                if (!readLocal)
                {
                    is = am.open("GHContent.json");
                    try {
                        result = ContentManifest.loadManifestFromJSON(IOUtils.toString(is, "UTF-8"), GHApplication.GetApplication());
                    }
                    catch (EmptyContentException e)
                    {
                        Logger.LogError(TAG_NAME, "resetManifest: bundled content manifest could not be loaded", e);
                    }
                }
            }

            // saves the newly loaded content data to our cache
            if(result != null) {
                // save(false) leaves the stored date alone; resetDate then sets it to the fixed
                // early date.
                result.save(false);
                BaseFileManifest.resetDate("contentUpdatedDate");
            }
        }
        catch (IOException e)
        {
            Logger.LogError(TAG_NAME, "resetManifest: failed to read local content manifest file", e);
        }
        finally
        {
            DownloadServicesUtil.closeStreams(is);
        }

        return result;
    }

    public static synchronized ContentManifest loadManifestFromJSON(String json, Context context) throws EmptyContentException {
        ContentManifest manifest = new ContentManifest();
        manifest.loadFromJSON(json, context);
        return manifest;
    }

    // Used to save an archived object to the filesystem
    public void save(boolean update)
    {
        BaseFileManifest.save(update, this, "GHContent.dat", "contentUpdatedDate");
    }

    private void loadFromJSON(String json, Context context) throws EmptyContentException {
        if(json == null)
            return;

        try
        {
            // The same JSON is parsed twice: once as Content, once for the expandable entity list.
            content = gson.fromJson(json, Content.class);

            // This interface allows dynamic generation of Expanding View Group Holders
            ExpandableEntitiesCreator expandableEntitiesList = gson.fromJson(json, ExpandableEntitiesCreator.class);
            // If Gson returned null for either parse, the NullPointerException is caught below and
            // rethrown as EmptyContentException.
            content.setExpandableViews(expandableEntitiesList.createColl(context));
            // This exception is caught by the block below and rethrown with a null message.
            if(content.hasEmptyData()) throw new EmptyContentException();
        }
        catch (Exception ex)
        {
            // Any failure becomes EmptyContentException carrying only the message, not the cause.
            throw new EmptyContentException(ex.getMessage());
        }
    }

    public Content getContent()
    {
        return content;
    }
}
