/*
 * Implements SecurityContract.Model with no members and no network calls.
 */
package com.dravivia.shunchef.ui.my.model;

import com.dravivia.shunchef.ui.my.contract.SecurityContract;

public class SecurityModel implements SecurityContract.Model {
}
