package com.brisavel;

import static org.hamcrest.Matchers.hasKey;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.web.servlet.MockMvc;

@SpringBootTest
@AutoConfigureMockMvc
class IndexControllerTest {
    @Autowired
    private MockMvc mockMvc;

    @Test
    void apiDocsListTheControllerPaths() throws Exception {
        mockMvc.perform(get("/v3/api-docs"))
                .andExpect(jsonPath("$.paths['/upload'].post.summary").value("上传图片"))
                .andExpect(jsonPath("$.paths", hasKey("/add")))
                .andExpect(jsonPath("$.paths", hasKey("/list")))
                .andExpect(jsonPath("$.paths", hasKey("/select")))
                .andExpect(jsonPath("$.paths", hasKey("/edit")))
                .andExpect(jsonPath("$.paths", hasKey("/delete")))
                .andExpect(jsonPath("$.paths", hasKey("/test")));
    }
}
