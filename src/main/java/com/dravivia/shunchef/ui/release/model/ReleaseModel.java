/*
 * Empty Model for the release screen; it holds no state and makes no requests.
 */
package com.dravivia.shunchef.ui.release.model;

import com.dravivia.shunchef.ui.release.contract.ReleaseContract;

public class ReleaseModel implements ReleaseContract.Model {

    public ReleaseModel() {
    }


}
