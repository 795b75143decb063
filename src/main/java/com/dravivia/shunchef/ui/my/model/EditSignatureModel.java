/*
 * Satisfies EditSignatureContract.Model and declares no members of its own.
 */
package com.dravivia.shunchef.ui.my.model;

import com.dravivia.shunchef.ui.my.contract.EditSignatureContract;

public class EditSignatureModel implements EditSignatureContract.Model {
}
