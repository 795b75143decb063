package com.dravivia.shunchef.server;

/** Backend stand-in area: recipe works (videos): feed, categories, details, banners, likes, collects, comments and replies. */
final class Works {
  Works(Backend backend) {
  }
}
