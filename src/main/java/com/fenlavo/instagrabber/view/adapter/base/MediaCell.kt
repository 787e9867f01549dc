/*
 * Joins the Media model with Cell so media entries can sit in cell lists.
 */
package com.fenlavo.instagrabber.view.adapter.base

import com.fenlavo.instagrabber.model.Media

interface MediaCell : Media, Cell
