/*
 * Stand-in for the Baidu map SDK (its map renderer and map servers can't be had here):
 * a point of interest of the map's own base layer. This map has none, so none is ever tapped.
 */
package com.baidu.mapapi.map;

public class MapPoi {
}
