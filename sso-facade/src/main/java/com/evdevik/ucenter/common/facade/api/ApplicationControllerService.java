/*
 * HTTP contract with one endpoint: a GET on /feign/application/findAll answers with a list of
 * UcenterApplication wrapped in BaseResult.
 */
package com.evdevik.ucenter.common.facade.api;

import com.evdevik.common.web.model.BaseResult;
import com.evdevik.ucenter.common.facade.model.UcenterApplication;

import java.util.List;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;

@RequestMapping("/feign/application")
public interface ApplicationControllerService {
    @GetMapping("/findAll")
    BaseResult<List<UcenterApplication>> findAll();
}
