/*
 * Shows a non-cancelable confirmation dialog for an incoming order, with price and shop name, plus
 * a text, voice or picture section chosen by the type code. The constructor only stores values.
 * show() builds the view, caches the three content views in fields and then calls the matching
 * UIWhen method, so those methods depend on show() having run first. A single string is used as
 * the description, the image path and the sound path, and the type decides which use applies. For
 * voice orders, playSound() downloads the clip and saves the callback result in resultName, and
 * the play button reads it. The button also shares MainApp.speexPlayer and MainApp.curPlayerIndex
 * with other players.
 */
package com.norsavik.kbuyer.march.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.facebook.drawee.view.SimpleDraweeView;
import com.gauss.recorder.SpeexPlayer;
import com.norsavik.kbuyer.MainApp;
import com.norsavik.kbuyer.R;
import com.norsavik.kbuyer.login.model.Callback;
import com.norsavik.kbuyer.utils.MyXutils;
import com.norsavik.kbuyer.utils.UrlFactory;
import com.lidroid.xutils.exception.HttpException;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ConfirmDealDialog {
    private AlertDialog dialog = null;
    
    /**
     * Neither is_play nor isPlay is read by any method shown here.
     */
    String is_play = "0";
    private Context ctx;
    private String price;//商品价格
    private String text;//商品内容
    private String picurl;//商品内容
    private String sound;//商品内容
    private String distribution;//配送费
    private String resultName;
    private String type;
    private String name;
    boolean isPlay = false;
    private SimpleDraweeView cddImg;
    private TextView cddText;
    private TextView tv_distribution;
    
    public ConfirmDealDialog(Context ctx, String price, String distribution, String text, String type, String name) {
        this.ctx = ctx;
        this.price = price;
        this.text = text;
        // One text value serves three uses: description for type 1, sound path for type 2 and
        // image path for type 3.
        this.picurl = text;
        this.sound = text;
        this.type = type;
        this.name = name;
        this.distribution = distribution;
        // The static flag is cleared on construction. Confirm later sets it false and reject sets
        // it true, which lets other code see the user's last choice.
        MainApp.is_confirmdialog = false;
    }
    
    
    public void dismiss() {
        if (dialog != null)
            dialog.dismiss();
    }
    
    /**
     * Shows the description and the fee line. distribution must be non-null because equals is
     * called on it.
     */
    public void UIWhenText(View view) {
        view.findViewById(R.id.lltextdes).setVisibility(View.VISIBLE);
        view.findViewById(R.id.tv_distribution).setVisibility(View.VISIBLE);
        cddText.setText(text);
        if (distribution.equals("0")) {
            tv_distribution.setText("当前配送费为0元");
        } else {
            tv_distribution.setText("当前配送费为" + distribution + "元");
        }
    }
    
    /**
     * Starts the clip download at once, so a later tap can usually play it without waiting.
     */
    public void UIWhenSound(View view) {
        if (distribution.equals("0")) {
            tv_distribution.setText("当前配送费为0元");
        } else {
            tv_distribution.setText("当前配送费为" + distribution + "元");
        }
        playSound(sound);
        view.findViewById(R.id.playsoundbtn).setVisibility(View.VISIBLE);
        view.findViewById(R.id.playsoundbtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the download has not yet returned, a tap only asks for it again. A second tap
                // plays once resultName is set.
                if (TextUtils.isEmpty(resultName)) {
                    playSound(sound);
                }
                if (!TextUtils.isEmpty(resultName)) {
                    // -100 marks this dialog's clip as the current player. Any other player is
                    // stopped and replaced. While the index is already -100, a tap stops the clip
                    // when it plays and plays it again when it has ended.
                    if (-100 != MainApp.curPlayerIndex) {
                        if (null != MainApp.speexPlayer) {
                            if (MainApp.speexPlayer.IsPlaying())
                                MainApp.speexPlayer.stopPlay();
                            MainApp.speexPlayer = null;
                        }
                        MainApp.speexPlayer = SpeexPlayer.getPlayer(resultName);
                        MainApp.speexPlayer.startPlay();
                        MainApp.curPlayerIndex = -100;
                    } else {
                    if (null != MainApp.speexPlayer && MainApp.speexPlayer.IsPlaying()) {
                        MainApp.speexPlayer.stopPlay();
                        MainApp.speexPlayer = null;
                        MainApp.curPlayerIndex = -1;
                    } else {
                        MainApp.speexPlayer = SpeexPlayer.getPlayer(resultName);
                        MainApp.speexPlayer.startPlay();
                        MainApp.curPlayerIndex = -100;
                    }
                    }
                }
            }
        });
    }
    
    /**
     * The image path is appended to UrlFactory.img, so picurl must be a relative path. A
     * placeholder shows while loading at high priority.
     */
    public void UIWhenPic(View view) {
        if (distribution.equals("0")) {
            tv_distribution.setText("当前配送费为0元");
        } else {
            tv_distribution.setText("当前配送费为" + distribution + "元");
        }
        view.findViewById(R.id.productimage).setVisibility(View.VISIBLE);
        Glide.with(ctx).load(UrlFactory.img + picurl)
                .placeholder(R.drawable.icon_loading).priority(Priority.HIGH).
                into(cddImg);
    }
    
    /**
     * Assigns cddImg, cddText and tv_distribution before the type switch, because the UIWhen
     * methods write to them.
     */
    public void show() {
        dialog = new AlertDialog.Builder(ctx).create();
        View view = View.inflate(ctx, R.layout.dialog_confirmdeal, null);
        cddImg = (SimpleDraweeView) view.findViewById(R.id.productimage);
        cddText = (TextView) view.findViewById(R.id.productDescription);
        tv_distribution = (TextView) view.findViewById(R.id.tv_distribution);
        ((TextView) view.findViewById(R.id.price)).setText(price);
        ((TextView) view.findViewById(R.id.shopname)).setText(name);
    
        view.findViewById(R.id.confirmorder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainApp.is_confirmdialog = false;
                dialog.dismiss();
                ((ShopActOfLineInproved) ctx).enterPay();
            }
        });
    
        view.findViewById(R.id.rejectorder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainApp.is_confirmdialog = true;
                dialog.dismiss();
                ((ShopActOfLineInproved) ctx).rejecOrder();
            }
        });
        dialog.setView(view, 0, 0, 0, 0);
        // Back presses and outside taps cannot close the dialog, so the user has to choose confirm
        // or reject.
        dialog.setCancelable(false);
        
        // Any type other than "1", "2" or "3" shows only price, shop name and the buttons. A null
        // type makes the switch throw.
        switch (type) {
            case "1": {
                UIWhenText(view);
                break;
            }
            case "2": {
                UIWhenSound(view);
                break;
            }
            case "3": {
                UIWhenPic(view);
                break;
            }
        }
        
        dialog.show();
    }
    
    public void playSound(String name) {
        // Backslashes are removed first, so a path sent with escaped slashes downloads from the
        // plain path. Failure and cancel are ignored, which leaves resultName unchanged.
        name = name.replace("\\", "");
        MyXutils.download(ctx, name, new Callback() {
            @Override
            public void success(String resultJson) {
                resultName = resultJson;
            }
            
            @Override
            public void onFailure(HttpException e, String strMsg) {
            }
            
            @Override
            public void onCancelled(String strMsg) {
            }
        });
    }
    
    /**
     * Creates the file if needed, decodes the Base64 text and copies it in 1024-byte chunks. For
     * example, 2500 decoded bytes are written as 1024, 1024 and 452. An IOException is printed and
     * the File is still returned. Invalid Base64 makes Base64.decode throw
     * IllegalArgumentException, which this catch does not handle.
     */
    public File base64ToFile(String path, String base64) {
        File file = null;
        FileOutputStream fos = null;
        try {
            file = new File(path);
            if (!file.exists()) {
                file.createNewFile();
            }
            // 解码并写入文件
            byte[] buffer = Base64.decode(base64, Base64.DEFAULT);
        
            ByteArrayInputStream bais = new ByteArrayInputStream(buffer);
            int len = 0;
            byte[] bufferBytes = new byte[1024];
        
            fos = new FileOutputStream(file);
            while ((len = bais.read(bufferBytes)) != -1) {
                fos.write(bufferBytes, 0, len);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (null != fos) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return file;
    }
}
