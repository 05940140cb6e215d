package rm

/** OkHttp's ResponseBody under the name the code uses. */
typealias c0 = okhttp3.ResponseBody
