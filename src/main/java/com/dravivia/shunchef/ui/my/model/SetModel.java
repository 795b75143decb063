/*
 * Implements SetContract.Model with no members and no network calls.
 */
package com.dravivia.shunchef.ui.my.model;

import com.dravivia.shunchef.ui.my.contract.SetContract;

public class SetModel implements SetContract.Model {

}
