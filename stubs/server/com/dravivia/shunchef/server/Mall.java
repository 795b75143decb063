package com.dravivia.shunchef.server;

/** Backend stand-in area: the shop: banners, categories, products, specs, stock, search and reviews. */
final class Mall {
  Mall(Backend backend) {
  }
}
