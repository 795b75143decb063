/*
 * Empty implementation of CommentContract.Model; it adds no requests or state of its own.
 */
package com.dravivia.shunchef.ui.home.model;

import com.dravivia.shunchef.ui.home.contract.CommentContract;

public class CommentModel implements CommentContract.Model {

}
