/*
 * Implements SystemInfoContract.Model with no members and no network calls.
 */
package com.dravivia.shunchef.ui.my.model;

import com.dravivia.shunchef.ui.my.contract.SystemInfoContract;

public class SystemInfoModel implements SystemInfoContract.Model {

}
