/*
 * Shows a centered XPopup dialog holding a message, optionally with a title, and a close button
 * that dismisses it. The hasTitle flag given at construction picks the layout in both show methods
 * and decides whether the title view is looked up. customDialog keeps the popup built by the
 * latest show call so the close handler can dismiss it.
 */
package com.dravivia.shunchef.ui.liveroom.util;

import android.content.Context;
import android.widget.TextView;

import com.dravivia.shunchef.R;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.CenterPopupView;

public class MessageDialog {
    private  Context mContext;
    private TextView mContent;
    private TextView mTitle;
    /**
     * Chooses between the titled and untitled layouts for every dialog this object shows.
     */
    private boolean hasTitle;
    /**
     * Holds the popup from the latest show call. The close handlers read this field when tapped
     * instead of capturing their own popup.
     */
    private BasePopupView customDialog;

    public MessageDialog(Context context,boolean hasTitle) {
        mContext=context;
        this.hasTitle=hasTitle;
    }

    /**
     * When hasTitle is false, the title argument is ignored, since the untitled layout is inflated
     * and no title view is looked up.
     */
    public void showMessageDialogWithTitle(String title, String content){
        customDialog=new XPopup.Builder(mContext)
                .asCustom(new CenterPopupView(mContext) {
                    @Override
                    protected int getImplLayoutId() {
                        if(hasTitle)
                            return R.layout.dialog_message_with_title;
                        else
                            return R.layout.dialog_message;

                    }

                    @Override
                    protected void onCreate() {
                        if (hasTitle)
                            mTitle=(TextView) findViewById(R.id.title);
                        mContent=(TextView)findViewById(R.id.text);
                        // the layout without a title has no title view
                        if (hasTitle)
                            mTitle.setText(title);
                        mContent.setText(content);
                        findViewById(R.id.close).setOnClickListener(view->
                        {
                            customDialog.dismiss();
                        });

                    }
                }).show();

    }

    /**
     * If hasTitle is true, the titled layout is still used, but its title view keeps whatever text
     * the layout gives it.
     */
    public void showMessageDialogNoTitle(String content){
        customDialog=new XPopup.Builder(mContext)
                .asCustom(new CenterPopupView(mContext) {
                    @Override
                    protected int getImplLayoutId() {
                        if(hasTitle)
                            return R.layout.dialog_message_with_title;
                        else
                            return R.layout.dialog_message;
                    }
                    @Override
                    protected void onCreate() {
                        if (hasTitle)
                            mTitle=(TextView) findViewById(R.id.title);
                        mContent=(TextView)findViewById(R.id.text);
                        mContent.setText(content);
                        findViewById(R.id.close).setOnClickListener(view->
                        {
                            customDialog.dismiss();
                        });
                    }
                }).show();

    }
}
