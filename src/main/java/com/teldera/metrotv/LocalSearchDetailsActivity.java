package com.teldera.metrotv;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Vector;

import unnamed.EntityImageSizeTask;
import unnamed.EntityListTask;
import unnamed.EntityListener;
import unnamed.EntityType;
import unnamed.ImageListener;
import unnamed.LayoutIds;
import unnamed.LocalSearchEntity;
import unnamed.StringIds;
import unnamed.ViewIds;

/**
 * Shows the information and image of the local search entity in the "entity" extra.
 */
public class LocalSearchDetailsActivity extends BaseActivity implements EntityListener,
        ImageListener {

    /** The entity shown. */
    private LocalSearchEntity entity;
    /** The progress dialog shown while a load is under way. */
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.details_screen);

        entity = getIntent().getParcelableExtra("entity");

        new EntityListTask(this).load(entity, this);

        // The image is sized from the screen's width, known once the layout has run
        findViewById(ViewIds.entity_screen).post(new EntityImageSizeTask(this));
    }

    /**
     * @return the entity the given activity shows
     */
    public static LocalSearchEntity getEntity(final LocalSearchDetailsActivity activity) {
        return activity.entity;
    }

    @Override
    public void onTypeSelected(final EntityType type) {
        dismissProgress();
        progressDialog = ProgressDialog.show(this, getString(StringIds.default_progress_header),
                getString(StringIds.retrieving_items), true, true);
    }

    @Override
    public void onCleared() {
        dismissProgress();
    }

    @Override
    public void onEntityLoaded(final LocalSearchEntity loaded) {
        dismissProgress();
        ((TextView) findViewById(ViewIds.description)).setText(loaded.getDescription());
        ((TextView) findViewById(ViewIds.details_address)).setText(loaded.getAddress());
        ((TextView) findViewById(ViewIds.phone_button)).setText(loaded.getTelephone());
    }

    @Override
    public void onEntityListLoaded(final Vector<LocalSearchEntity> entities) {
        dismissProgress();
    }

    @Override
    public void onImageLoaded(final Bitmap image, final String caption) {
        dismissProgress();
        if (image != null) {
            entity.setImage(image);
            final ImageView imageView = new ImageView(this);
            imageView.setImageBitmap(image);
            imageView.setContentDescription(caption);
            ((ViewGroup) findViewById(ViewIds.entity_screen)).addView(imageView);
        }
    }

    /**
     * Helper method to dismiss the progress dialog, if shown.
     */
    private void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }
}
