// Stand-in for Hyphenate EaseUI (com.hyphenate.easeui), written from this app's calls.
package com.hyphenate.easeui.ui;

import android.app.Activity;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMMessage;

import java.io.File;

/**
 * Shows one image full screen: the "uri" extra, else the file at "localUrl" if it exists, else the
 * remote url of the image message "messageId". A tap closes it.
 */
public class EaseShowBigImageActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView image = new ImageView(this);
        image.setBackgroundColor(Color.BLACK);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setContentView(image);

        Object source = getIntent().getParcelableExtra("uri");
        if (source == null) {
            String localUrl = getIntent().getStringExtra("localUrl");
            if (!TextUtils.isEmpty(localUrl) && new File(localUrl).isFile()) {
                source = Uri.fromFile(new File(localUrl));
            } else {
                EMMessage message = EMClient.getInstance().chatManager().getMessage(getIntent().getStringExtra("messageId"));
                if (message != null && message.getBody() instanceof EMImageMessageBody) {
                    String remoteUrl = ((EMImageMessageBody) message.getBody()).getRemoteUrl();
                    if (!TextUtils.isEmpty(remoteUrl)) source = remoteUrl;
                }
            }
        }
        if (source != null) Glide.with(this).load(source).into(image);
    }
}
