package com.dornerio.driver.api_output_models;

/**
 * Wraps the result of one API call: a status code string, an untyped output object the caller
 * casts, and a message.
 */
public class APIResultModel {

    /**
     * Defaults to an empty string, so string comparisons on a default-constructed result do not
     * throw.
     */
    private String statusCode = "";
    private Object APIOutputModel;
    private String message;

    public APIResultModel() {
    }

    public APIResultModel(String statusCode, Object APIOutputModel, String message) {
        this.statusCode = statusCode;
        this.APIOutputModel = APIOutputModel;
        this.message = message;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    public Object getAPIOutputModel() {
        return APIOutputModel;
    }

    public void setAPIOutputModel(Object APIOutputModel) {
        this.APIOutputModel = APIOutputModel;
    }

    public String getMessage() {
        return message;
    }
}
