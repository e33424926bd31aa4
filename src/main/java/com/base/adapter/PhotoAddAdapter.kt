/*
 * Adapter for a grid of picked photo URIs, capped at 9, in which a trailing null item is the
 * add-photo tile. appendPhotos and removeData add or drop that tile as the photo count changes.
 */
package com.base.adapter

import android.net.Uri
import android.widget.ImageView
import com.base.R

class PhotoAddAdapter(private val imageHeight: Int) :
    BaseRecyclerAdapter<Uri?>(R.layout.add_photo_item) {


    override fun convert(holder: MyBaseViewHolder, item: Uri?) {
        bindPhotoItem(holder, item)
    }

    protected fun bindPhotoItem(helper: MyBaseViewHolder, uri: Uri?) {


        // The photo height is imageHeight minus half the delete icon's width; for example, 200 -
        // 40 / 2 = 180. A missing width counts as 0.
        helper.getView<ImageView>(R.id.iv_photo)?.run {
            this.layoutParams?.run {
                this.height = imageHeight - (helper.getView<ImageView>(R.id.iv_delete_photo)?.layoutParams?.width
                    ?: 0) / 2
            }
        }
        if (uri != null) {
            helper.setImageUri(R.id.iv_photo, uri)
        } else {
            helper.setImageResource(R.id.iv_photo, R.drawable.img_add_photo)
        }


        helper.setGone(R.id.iv_delete_photo, uri != null)

        helper.addOnClickListener(R.id.iv_photo)
        helper.addOnClickListener(R.id.iv_delete_photo)
    }

    /**
     * The caller's list gains the null tile when it fills an empty adapter. Otherwise the photos
     * are inserted before the last item, and a count above 9 drops index 9; for example, 8 photos
     * + tile + 1 new photo = 10 items, and the tile is dropped.
     */
    fun appendPhotos(list: ArrayList<Uri?>) {
        if (data.isEmpty()) {
            if (list.size < 9) {
                list.add(null)
            }

            super.addData(list)
        } else {
            addData(data.size - 1, list)
            if (data.size > 9) {
                remove(9)
            }
        }
    }

    fun removeData(position: Int) {
        remove(position)
        val size = data.size
        //如果之前时满的状态，删除多了一个空图，那么要添加一个空图
        if (1 <= size && 9 > size && data[data.size - 1] != null) {

            //添加占位
            super.addData(listOf(null))
        } else if (data.size == 1 && data[0] == null) {
            //只有一个占位，那么就不展示 占位了，直接把它删掉
            clear()
        }
    }
}
