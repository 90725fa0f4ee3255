/*
 * HTTP contract under /feign/log: a paged search driven by a JSON request body, insertion of one
 * UcenterLog sent as JSON, and a cleanup call keyed by a date string.
 */
package com.evdevik.ucenter.common.facade.api;

import com.evdevik.common.web.model.BaseResult;
import com.evdevik.sso.facade.param.UcenterLogRequest;
import com.evdevik.ucenter.common.facade.model.UcenterLog;
import com.evdevik.ucenter.common.facade.result.Paginate;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;

@RequestMapping("/feign/log")
public interface LogControllerService {

    @PostMapping("/search")
    BaseResult<Paginate<UcenterLog>> search(@RequestBody UcenterLogRequest logRequest);

    @PostMapping("/insert")
    BaseResult<Boolean> insert(@RequestBody UcenterLog ucenterLog);

    @GetMapping("/cleanup")
    BaseResult<Boolean> cleanup
            (@RequestParam String date);

}
