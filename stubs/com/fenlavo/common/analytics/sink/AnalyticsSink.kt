// Stand-in for the maker's analytics sink type (com.fenlavo.common.analytics.sink.AnalyticsSink),
// which cannot be had here; the app hands the SDK none.
package com.fenlavo.common.analytics.sink

interface AnalyticsSink<T>
