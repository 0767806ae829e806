package com.dradatec.hanbook.lib.iflytek.ocr

/**
 * Settings of the OCR web API (OcrHttpUtil). Both the URL and the root certificate can be set
 * through system properties; by default they point at the backend replacement's OCR route on this
 * machine (stubs/backend/OcrRoutes, HTTPS on the port after backend.port).
 */
object OcrConfig {
    const val API_KEY = "YOUR_OCR_API_KEY"

    fun getUseUrl(): String =
        System.getProperty("ocr.url", "https://127.0.0.1:8788/v1/service/v1/ocr/general")

    /** The root certificate (PEM) the OCR server's chain must end in: ocr.rootPem, or this machine's. */
    val xunfeiRootPem: String
        get() = System.getProperty("ocr.rootPem", LOCAL_ROOT_PEM)

    private val LOCAL_ROOT_PEM = """
-----BEGIN CERTIFICATE-----
MIICxjCCAa6gAwIBAgIBATANBgkqhkiG9w0BAQsFADAUMRIwEAYDVQQDDAkxMjcu
MC4wLjEwIBcNMjAwMTAxMDAwMDAwWhgPMjA3NzAxMDEwMDAwMDBaMBQxEjAQBgNV
BAMMCTEyNy4wLjAuMTCCASIwDQYJKoZIhvcNAQEBBQADggEPADCCAQoCggEBAOan
/Yx4IhjTMGRazgeSSiW5EkgT+ee5dMEogvPKeRmeu1i8mwjWL+3bN7hV5d+ilYdl
OrzY+yyz7o7sQi1EOumXeux+v0/VXwPOIBJKTyqCzUCkVrdKkB0Mr/GKpwA66oC5
yJP1mHWEvOpZY7eQFc7kRZxuJJItk5kp+n+ESiviM9T4mJ6Q/2zWpvuZJ6PRIuS2
oVdfLjcZC6ZoPnY1E6uStAsaJ0/BMhtjZ7yyGgj+IPLWMB9Gsdz8GVavWWXdjzMD
6a/8T5LcW5TAa6UQCJzre94hlIwKGBjgClwTDz1gp2gtEZoZVQc/s0up0k1ASaqN
E4fq2OEScXx4HS4g4qcCAwEAAaMhMB8wHQYDVR0RAQH/BBMwEYcEfwAAAYIJbG9j
YWxob3N0MA0GCSqGSIb3DQEBCwUAA4IBAQC4bwj3y+IM6O7BxroQJMxkfdCciSra
KorghtvMAqdSYzjuqo7mrWxOi6fVc1NTTBYaIpE2WWX1mKiDVRQYH5J2Typ3JeV4
BrUwnjRInGQw36knULZdakHqu8/0LbpzK28giAYgDDMUs3egj06LhlbeXZQBwkZd
GX3/dY/FT1vlhwqpJyoobuu8yeKxWnCP7cMzMNKkIckpt4UAj7vvlt8Vp8zcnKv9
NoODqSqyPoYZDl3HAsXIep+VTVzN4ZyvlCPEjZiCLkfOShc+MdeTpR4ZYZGkNNyB
p2fPd8dAmkYg+ivxH8CFLzvQ7RVlb6tRG9YiIfjSfuYeezn24Hh63wLa
-----END CERTIFICATE-----
""".trimIndent()
}
