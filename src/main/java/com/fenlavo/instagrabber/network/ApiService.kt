package com.fenlavo.instagrabber.network

import com.fenlavo.instagrabber.util.time.NetworkHolder
import com.google.gson.Gson

/**
 * The API entry the DI injects, one for the app: through ApiServiceFactory it gives the
 * InstagramService of an account, the auth client and the download service.
 */
class ApiService(gson: Gson, networkHolder: NetworkHolder) : ApiServiceFactory(gson, networkHolder)
