package aws.sdk.kotlin.services.neptune.model

class NeptuneException(message: String?) : RuntimeException(message)
