/*
 * Implements WebViewContract.Model with no members and no network calls.
 */
package com.dravivia.shunchef.ui.my.model;

import com.dravivia.shunchef.ui.my.contract.WebViewContract;

public class WebViewModel implements WebViewContract.Model {

}
