package com.selvevik.shareui.image.displayer

/**
 * What an image view shows: each kind knows where its picture comes from.
 */
interface Image
