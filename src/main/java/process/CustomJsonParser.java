/*
 * Maps the config JSON text onto DtoConfigFile with a new Jackson ObjectMapper; bad input throws
 * JsonProcessingException.
 */
package process;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import dto.DtoConfigFile;

public class CustomJsonParser {

    public DtoConfigFile ParseJson(String json) throws JsonProcessingException {
        return new ObjectMapper().readValue(json, DtoConfigFile.class);
    }

}
