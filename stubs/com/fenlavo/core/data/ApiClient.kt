// Stand-in for the maker's com.fenlavo.core.data.ApiClient, which cannot be had here: the app only
// holds it (NetworkHolder) and calls nothing on it.
package com.fenlavo.core.data

class ApiClient
