// Stand-in for the maker's com.sdk.config.ConfigBase, which cannot be had here; DefaultConfig
// adds nothing to it.
package com.sdk.config

open class ConfigBase
