package com.privovio.backend2.base.model.calladapter

/**
 * Marks a Retrofit method whose calls may be recorded.
 */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class RecordApi
