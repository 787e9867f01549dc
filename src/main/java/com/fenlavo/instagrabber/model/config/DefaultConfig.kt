/*
 * Empty subclass of ConfigBase that adds no members or overrides.
 */
package com.fenlavo.instagrabber.model.config

import com.sdk.config.ConfigBase

class DefaultConfig: ConfigBase()
