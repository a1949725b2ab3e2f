package com.dorrodex.gasapp.responses;

/**
 * Base of the Gson reply models.
 */
public abstract class AbstractResponse {
}
