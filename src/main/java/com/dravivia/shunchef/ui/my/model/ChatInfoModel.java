/*
 * Satisfies ChatInfoContract.Model and declares no members of its own.
 */
package com.dravivia.shunchef.ui.my.model;

import com.dravivia.shunchef.ui.my.contract.ChatInfoContract;

public class ChatInfoModel implements ChatInfoContract.Model {
}
