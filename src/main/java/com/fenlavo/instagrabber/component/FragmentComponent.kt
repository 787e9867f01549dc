package com.fenlavo.instagrabber.component

/**
 * The graph of one fragment. It gets an inject method per fragment that has injected fields.
 */
interface FragmentComponent
