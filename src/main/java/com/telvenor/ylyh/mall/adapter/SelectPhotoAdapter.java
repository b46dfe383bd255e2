/*
 * Shows Image items for picking photos, keeping the full image list and the current selection
 * apart; every holder gets the shared selectedImages list along with its own image.
 * setDefaultSelected looks up preset paths in the loaded images, getSelectedImagesPath turns the
 * selection back into paths, and add inserts a new image into both lists.
 */
package com.telvenor.ylyh.mall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telvenor.library.adapter.BaseRecyclerAdapter;
import com.telvenor.library.iinterface.ViewHolderListener;
import com.telvenor.ylyh.base.R;
import com.telvenor.ylyh.mall.entity.image.Image;
import com.telvenor.ylyh.mall.viewholder.SelectPhotoViewHolder;

import java.util.ArrayList;
import java.util.Iterator;

public class SelectPhotoAdapter extends BaseRecyclerAdapter<SelectPhotoViewHolder> {
    ArrayList<Image> images;
    /**
     * One list object, passed to every holder and returned as is by getSelectedImages.
     */
    ArrayList<Image> selectedImages;

    public SelectPhotoAdapter(Context context, ViewHolderListener viewHolderListener) {
        super(context, viewHolderListener);
        images = new ArrayList<>();
        selectedImages = new ArrayList<>();
    }


    @Override
    public SelectPhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_select_photo, parent, false);
        SelectPhotoViewHolder selectPhotoViewHolder = new SelectPhotoViewHolder(context, view, viewHolderListener);
        return selectPhotoViewHolder;
    }

    @Override
    public void onBindViewHolder(SelectPhotoViewHolder holder, int position) {
        holder.setContent(selectedImages, images.get(position));
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    public void setData(ArrayList<Image> images) {
        this.images = images;
        this.notifyDataSetChanged();
    }

    public void setDefaultSelected(ArrayList<String> defaultSelected) {
        // Needs the images already loaded by setData, since each path is matched against them.
        // Unmatched paths are skipped, and matches are added to the current selection rather than
        // replacing it.
        for (String path : defaultSelected) {
            Image image = getImageByPath(path);
            if (image != null) {
                selectedImages.add(image);
            }
        }
        // Notifies only when the selection holds at least one image.
        if (selectedImages.size() > 0) {
            this.notifyDataSetChanged();
        }

    }

    private Image getImageByPath(String path) {
        if (images != null && images.size() > 0) {
            Iterator<Image> iterator = images.iterator();
            while (iterator.hasNext()) {
                Image image = iterator.next();
                // Matching ignores case and the first match wins. A null or empty images list, or
                // no match, returns null.
                if (image.path.equalsIgnoreCase(path)) {
                    return image;
                }
            }

        }
        return null;
    }

    public ArrayList<Image> getSelectedImages() {
        return selectedImages;
    }

    public ArrayList<String> getSelectedImagesPath() {
        ArrayList<String> list = new ArrayList<>();
        for (Image image : selectedImages) {
            list.add(image.path);
        }
        return list;
    }

    public void add(String path, String thumb) {
        // Stamped with the current time in milliseconds.
        Image image = new Image(path, thumb, System.currentTimeMillis());
        selectedImages.add(image);
        // Inserted at index 1, so images must already hold at least one item; otherwise add throws
        // IndexOutOfBoundsException.
        images.add(1,image);
        this.notifyDataSetChanged();
    }
}
