/*
 * Turns every 11-digit run in a text into a red, underlined, tappable link and passes the tapped
 * number to an OnPhoneClick callback. setTelUrl builds the text with zhuanHuanTelUrl, which finds
 * the numbers with getNumbers. It then sets the movement method that makes the links respond to
 * taps. isMobile separately checks whole strings.
 */
package com.dravivia.shunchef.util;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtil {

    /**
     * 高亮+下划线+手机拨打电话 转换
     *
     * @param context
     * @param url
     * @return
     */
    public static SpannableString zhuanHuanTelUrl(Context context, String url
            , OnPhoneClick onPhoneClick) {
        SpannableString spannableString = new SpannableString(url);
        List<String> telPhones = getNumbers(url);

        if (telPhones.size() > 0) {
            for (final String tel : telPhones) {
                // Each span starts at the first occurrence of its number and covers 11 chars, so a
                // number that appears twice gets both spans on that first occurrence.
                spannableString.setSpan(new ClickableSpan() {
                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(Color.parseColor("#FD1A4D"));  //设置被点击的文字颜色
                        ds.setUnderlineText(true);//是否下划线
                    }

                    @Override
                    public void onClick(View widget) {
                        onPhoneClick.onClick(tel);
                    }
                }, url.indexOf(tel), url.indexOf(tel)+11, Spanned.SPAN_EXCLUSIVE_INCLUSIVE); //需要点击的地方
            }
        }

        return spannableString;
    }

    public void callPhone(String phone) {
    }


    public static boolean isMobile(String phone) {
        // matches() needs the whole string to fit: a 1, then 3, 4, 5, 7 or 8, then nine digits;
        // "13912345678" passes, while "12912345678" or any padded string fails.
        if (!TextUtils.isEmpty(phone) && phone.matches("[1][34578]\\d{9}")) {

            return true;
        }
        return false;
    }


    /**
     * TextView显示url
     * 拨打电话
     */
    public static void setTelUrl(Context context, TextView textView, String url
            , OnPhoneClick onPhoneClick) {
        // Highlight colour 0 makes the pressed-link background transparent, and LinkMovementMethod
        // is what routes taps to the ClickableSpans; without it they do nothing.
        SpannableString spannableString = zhuanHuanTelUrl(context, url, onPhoneClick);
        //设置文本
        textView.setText(spannableString);
        //设置高亮色
        textView.setHighlightColor(0);
        //设置活动移动方法
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * 提取手机号
     * @param phoneNum
     * @return
     */
    private static List<String> getNumbers(String phoneNum){
        List<String> list = new ArrayList<>();

        // find() takes non-overlapping runs left to right, so a 15-digit run yields only its first
        // 11 digits and a 10-digit run yields nothing.
        Matcher matcher = Pattern.compile("(\\d{11})").matcher(phoneNum);
        while (matcher.find()){
            list.add(matcher.group(1));
        }

        return list;
    }


    /**
     * interface 拨打电话回调
     */
    public interface OnPhoneClick {
        public void onClick(String phone);
    }


}
