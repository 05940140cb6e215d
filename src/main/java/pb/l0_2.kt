package pb

import com.facebook.internal.Utility

// Facebook's Utility under the name the code uses: u(algorithm, bytes) is its hashWithAlgorithm (hex digest, null when
// the algorithm is unknown), private in the served SDK and reached by reflection.
object l0_2 {

    @JvmStatic
    fun u(algorithm: String, bytes: ByteArray): String? {
        val method = Utility::class.java.getDeclaredMethod("hashWithAlgorithm", String::class.java, ByteArray::class.java)
        method.isAccessible = true
        return method.invoke(Utility, algorithm, bytes) as String?
    }
}
