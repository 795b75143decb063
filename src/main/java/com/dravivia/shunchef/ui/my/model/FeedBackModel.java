/*
 * Satisfies FeedBackContract.Model and declares no members of its own.
 */
package com.dravivia.shunchef.ui.my.model;

import com.dravivia.shunchef.ui.my.contract.FeedBackContract;

public class FeedBackModel implements FeedBackContract.Model {
}
