/*
 * Loads an order's comments and posts a new goods comment with photos. postComment first shows a
 * loading state. It then compresses each real image path into the pictures directory and wraps
 * each compressed file as a multipart image part. Finally it hands the text fields and those parts
 * to a model built with the view.
 */
package com.telvenor.ylyh.mall.mvp.presenter;

import android.text.TextUtils;

import com.telvenor.library.mvp.BasePresenter;
import com.telvenor.ylyh.mall.MallConfig;
import com.telvenor.ylyh.mall.entity.goods.GoodsComment;
import com.telvenor.ylyh.mall.events.ImageUtils;
import com.telvenor.ylyh.mall.mvp.view.GoodsCommentView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class GoodsCommentPresenter extends BasePresenter<GoodsCommentView>{
    com.telvenor.ylyh.mall.mvp.model.GoodsCommentPresenter model;
    GoodsCommentView view;
    public GoodsCommentPresenter(GoodsCommentView view) {
        model = new com.telvenor.ylyh.mall.mvp.model.GoodsCommentPresenter(view);
        this.view = view;
    }

    public void loadComments(String orderId){
        model.loadComments(orderId);
    }
    public void postComment(GoodsComment comment){
        view.showLoading(0);
        Map<String, String> params = new HashMap<>();
        params.put("comment_id","0");
        params.put("order_id", comment.getOrderId());
        params.put("goods_id", comment.getGoodsId());
        params.put("content", comment.getContent());
        params.put("tag_ids", comment.getTagIds());
        Map<String, RequestBody> imgParams = new HashMap<>();

        List<String> imgUrl=new ArrayList<>();
        // Entries equal to the literal "image" are skipped, and every other entry is compressed,
        // with 30 passed to ImageUtils.
        for(int i=0;i<comment.getImages().size();i++){

            if(!TextUtils.equals(comment.getImages().get(i),"image")
                    ){

                // The file name uses the index in the full image list, so images [a, "image", b]
                // produce compressPic0.jpg and compressPic2.jpg.
                String path = MallConfig.PIC_DIR+"/compressPic" + i + ".jpg";

                imgUrl.add(ImageUtils.compressImageFile(comment.getImages().get(i), path,30));
            }
        }

        if(imgUrl!=null&& imgUrl.size()>0){

            for(int i=0;i<imgUrl.size();i++){
                File imgFile = new File(imgUrl.get(i));
                // The key carries the file name into the multipart Content-Disposition header.
                imgParams.put("imgs[]\"; filename=\"" + imgFile.getName(), RequestBody.create(MediaType.parse("image/jpg"), imgFile));
            }
        }

        // The comment id is always sent as "0", and the image map is empty when every entry was
        // "image".
        model.postComment("0", comment.getOrderId(), comment.getGoodsId(), comment.getContent(), comment.getTagIds(),imgParams);
    }
}
