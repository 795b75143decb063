package com.dravivia.shunchef.ui.my.activity;

public class LogisticsDetailActivity {
}
